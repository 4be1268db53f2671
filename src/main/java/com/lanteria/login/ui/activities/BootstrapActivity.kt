/*
 * Picks the first screen at launch from the login service state. With valid cookies but an unmet
 * MDM requirement, it logs out and shows an alert whose OK opens email lookup. With valid cookies
 * otherwise, it finishes this activity and those below it in the task. Without valid cookies, it
 * opens email lookup directly.
 */
package com.lanteria.login.ui.activities

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat

import com.lanteria.login.R
import com.lanteria.login.interfaces.LoginContext
import com.lanteria.login.services.LoginService
import com.lanteria.login.utils.Animations
import com.lanteria.login.utils.showOkAlertDialog
import javax.inject.Inject

/**
 * Routes to the email lookup or shows the MDM notice, depending on the login state.
 */
class BootstrapActivity : AppCompatActivity() {
    @Inject
    lateinit var loginService: LoginService

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val loginComponent = (application as LoginContext).loginComponent
        // Injection must come before the loginService calls below, or the lateinit field throws.
        loginComponent.bootstrapComponentBuilder().activity(this).build().inject(this)

        setContentView(R.layout.activity_bootstrap)

        if (loginService.hasValidCookies()) {
            if (loginService.isMissingRequiredMdm()) {
                // Logout runs before the alert appears, not when the user taps OK.
                loginService.logout(true)
                showOkAlertDialog(getString(R.string.mdm_required_title), getString(R.string.mdm_required)) {
                    val intent = Intent(this, EmailLookupActivity::class.java)
                    Animations.startForResultWithTransition(this, intent, 100)
                }
            } else {
                // Valid cookies and no MDM requirement left unmet.
                ActivityCompat.finishAffinity(this)
            }
        } else {
            val intent = Intent(this, EmailLookupActivity::class.java)
            Animations.startForResultWithTransition(this, intent, 100)
        }
    }

    companion object {
    }
}
