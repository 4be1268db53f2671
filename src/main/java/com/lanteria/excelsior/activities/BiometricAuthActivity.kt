package com.lanteria.excelsior.activities

import android.app.AlertDialog
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricPrompt
import excelsior.rx.unit.AnyToUnit
import com.jakewharton.rxbinding2.view.RxView
import com.bottlerocketstudios.vault.SharedPreferenceVault
import com.google.android.material.button.MaterialButton
import com.lanteria.excelsior.R
import com.lanteria.excelsior.app.HearsayEngageApp
import com.lanteria.excelsior.utils.isBiometricReady
import com.lanteria.excelsior.utils.needsDeviceCredential
import com.lanteria.excelsior.utils.throttleFirstWindow
import com.lanteria.login.services.LoginService
import com.lanteria.login.utils.DisposableManager
import com.lanteria.login.utils.addDisposable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.inject.Inject

/**
 *  The [BiometricAuthActivity] asks the user to unlock with biometrics or the device credential.
 *
 *  On success the unlock is stored in the vault and, when this is the task root, [DispatcherActivity] is started.
 */
class BiometricAuthActivity : AppCompatActivity() {

    companion object {
        fun start(context: Context) {
            Intent(context, BiometricAuthActivity::class.java)
                    .apply {
                        // Needed so this can be started from a context that is not an Activity.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    .also { context.startActivity(it) }
        }
    }

    @Inject
    lateinit var vault: SharedPreferenceVault

    @Inject
    lateinit var loginService: LoginService

    private val disposables by lazy { DisposableManager() }

    /**
     * Only error codes 7 and 9 increase this and nothing resets it, so after the first such error
     * every later one shows the cancel dialog.
     */
    private var failedAttempts = 0

    private var executor: ExecutorService? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_biometric_auth)

        (application as HearsayEngageApp).engageAppComponent
            .appUserService
            .groupComponent
            .biometricAuthComponentBuilder()
            .activity(this)
            .build().inject(this)

        // Without the required device security the user is sent to the blocking screen instead.
        if (needsDeviceCredential) {
            BiometricRequiredActivity.start(this)
            finish()
            return
        }


        // Prompt callbacks run on this executor, not the main thread, which is why UI work below
        // goes through runOnUiThread.
        val executor = Executors.newSingleThreadExecutor().also { this.executor = it }

        /**
         * Common biometric prompt dialog, needed for both initial auth and retry
         */
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(getString(R.string.unlock_hearsay_social))
            .setNegativeButtonText(getString(R.string.login_with_email))
            .build()

        val biometricPrompt = BiometricPrompt(this, executor,
            object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    super.onAuthenticationError(errorCode, errString)
                    when (errorCode) {
                        7, 9 -> {
                            // The first failure falls back to the device credential,
                            // later ones show the cancel dialog
                            failedAttempts++
                            runOnUiThread {
                                if (failedAttempts > 1){
                                    showCancelDialog()
                                } else {
                                    launchDeviceCredential(showWithoutResult = true)
                                }

                            }

                        }
                        // Code 13 takes the same path as the email login link.
                        13 -> logout()
                    }
                }

                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    super.onAuthenticationSucceeded(result)
                    completeUnlock()
                }
            })

        // Try biometric auth first; fall back to device credential if not available
        showBiometricOrFallback(biometricPrompt, promptInfo)

        // ---- Wire up buttons ----
        disposables.addDisposable(RxView.clicks(findViewById<MaterialButton>(R.id.q))
            .map(AnyToUnit)
            .throttleFirstWindow()
            .subscribe {
                // The retry button repeats the same choice between biometric prompt and device
                // credential.
                showBiometricOrFallback(biometricPrompt = biometricPrompt, promptInfo = promptInfo)
            })

        /**
         * Switches to the email login flow
         */
        disposables.addDisposable(RxView.clicks(findViewById<TextView>(R.id.t2))
            .map(AnyToUnit)
            .throttleFirstWindow()
            .subscribe {
                logout()
            })

    }

    /**
     * If device supports biometric, prompt it directly.
     * Otherwise, skip straight to device credential (pin/pattern/password).
     */
    private fun showBiometricOrFallback(biometricPrompt: BiometricPrompt, promptInfo: BiometricPrompt.PromptInfo) {
        if (isBiometricReady) {
            biometricPrompt.authenticate(promptInfo)
        } else {
            launchDeviceCredential(showWithoutResult = false)
        }
    }

    override fun onDestroy() {
        // Drops the click subscriptions so they do not outlive the activity.
        disposables.clear()
        executor?.shutdown()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // Intentionally empty — user must authenticate or tap Email Login
    }


    /**
     * Hands over to [DispatcherActivity] with the login service and the vault
     */
    private fun logout() {
        DispatcherActivity.logout(this, loginService, true,  vault)
    }

    /**
     * Shared logic for marking login as complete and returning to the app after any successful authentication method
     */
    private fun completeUnlock() {
        // apply() writes in the background; this flag is set before the screen finishes.
        vault.edit().putBoolean("isLoginWithBiometricDone", true).apply()

        // When another activity lies below in the task, finishing returns to it; as the task root
        // there is nothing below, so DispatcherActivity is started first.
        if (!isTaskRoot) {
            finish()
        } else {
            DispatcherActivity.start(this)
            finish()
        }
    }

    /**
     * Prompt for device credential via the keyguard
     */
    private fun launchDeviceCredential(showWithoutResult: Boolean) {
        val keyguardManager = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        val intent = keyguardManager.createConfirmDeviceCredentialIntent(
            getString(R.string.unlock_hearsay_social), ""
        )
        // Started without a result, so onActivityResult is not called for this launch and does not
        // complete the unlock.
        if (showWithoutResult) {
            startActivity(intent)
        } else {
            // The request code must match the check in onActivityResult.
            startActivityForResult(intent, 666)
        }
    }

    /**
     * Handle the result of the device credential prompt
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result leaves this screen open for another try.
        if (requestCode == 666 && resultCode == RESULT_OK){
            // commit() writes synchronously, so this flag is stored before completeUnlock runs.
            vault.edit().putBoolean("deviceSecurityUnlockComplete", true).commit()
            completeUnlock()
        }
    }

    /**
     * Show a dialog that either dismisses or switches to the email login
     */
    private fun showCancelDialog() {
        // Not cancelable, so the user must pick a button; dismissing keeps this screen for another
        // attempt.
        AlertDialog.Builder(this)
            .setMessage(getString(R.string.biometric_auth_cancel_message))
            .setNegativeButton(getString(R.string.biometric_auth_cancel_action)) { dialog, _ ->
                dialog.dismiss()
            }
            .setPositiveButton(getString(R.string.login_with_email)) { _, _ ->
                logout()
            }
            .setCancelable(false)
            .create()
            .show()
    }

}
