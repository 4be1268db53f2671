package com.lanteria.excelsior.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import excelsior.rx.unit.AnyToUnit
import com.jakewharton.rxbinding2.view.RxView
import com.google.android.material.button.MaterialButton
import com.lanteria.excelsior.R
import com.lanteria.excelsior.utils.needsDeviceCredential
import com.lanteria.excelsior.utils.throttleFirstWindow
import com.lanteria.login.utils.DisposableManager
import com.lanteria.login.utils.addDisposable

/**
 * Blocking activity shown while the device security required by the app is missing.
 * The user cannot pass until it is set up again in the system settings.
 */
class BiometricRequiredActivity : AppCompatActivity() {

    companion object {
        fun start(context: Context) {
            // Needed so this can be started from a context that is not an Activity.
            Intent(context, BiometricRequiredActivity::class.java)
                .apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK }
                .also { context.startActivity(it) }
        }
    }

    private val disposables by lazy { DisposableManager() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_biometric_required)

        disposables.addDisposable(
            RxView.clicks(findViewById<MaterialButton>(R.id.i))
                .map(AnyToUnit)
                .throttleFirstWindow()
                .subscribe {
                    // Sends the user to the system security settings; onResume rechecks once they
                    // come back.
                    startActivity(Intent(Settings.ACTION_SECURITY_SETTINGS))
                }
        )
    }

    override fun onDestroy() {
        // Drops the click subscription so it does not outlive the activity.
        disposables.clear()
        super.onDestroy()
    }

    // User must resolve in Settings — back gesture does nothing
    override fun onBackPressed() {}

    /**
     * Checked on every resume, so returning from Settings with device security set up moves on to
     * DispatcherActivity and closes this screen.
     */
    override fun onResume() {
        super.onResume()
        if (!needsDeviceCredential) {
            DispatcherActivity.start(this)
            finish()
        }
    }

}
