/*
 * Reacts to a broadcast by injecting its dependencies and then calling refreshMdmEnabled with the
 * current isMdmEnabled value. When that call returns true, it shows an OK alert about MDM being
 * required. Tapping OK logs the user out, but only if the login service still reports valid
 * cookies.
 */
package com.lanteria.login.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.lanteria.login.R
import com.lanteria.login.interfaces.LoginContext
import com.lanteria.login.models.mdm.MdmRestrictions
import com.lanteria.login.services.LoginService
import com.lanteria.login.utils.showOkAlertDialog
import javax.inject.Inject

class AppRestrictionsReceiver : BroadcastReceiver() {
    @Inject
    lateinit var mdmRestrictions: MdmRestrictions
    @Inject
    lateinit var loginService: LoginService

    override fun onReceive(context: Context, intent: Intent) {
        // The cast assumes the application implements LoginContext, and it throws
        // ClassCastException otherwise.
        val loginComponent = (context.applicationContext as LoginContext).loginComponent
        // This must run before the lateinit fields below are read, or they throw
        // UninitializedPropertyAccessException.
        loginComponent.appRestrictionsComponentBuilder().receiver(this).build().inject(this)

        val mdmEnabled = mdmRestrictions.isMdmEnabled
        if (mdmRestrictions.refreshMdmEnabled(mdmEnabled, context)) {
            context.showOkAlertDialog(
                    context.getString(R.string.mdm_required_title),
                    context.getString(R.string.mdm_required)
            ) {
                if (loginService.hasValidCookies()) {
                    loginService.logout(true)
                }
            }
        }
    }
}
