/*
 * Sends error reports to Timber and, when the crashlytics_enabled boolean resource is true, to
 * Firebase Crashlytics as well. The constructor tags Crashlytics with the session's user id, and
 * log forwards messages as Crashlytics log lines. recordError always writes the stack trace to
 * Timber, then attaches the session id as a custom key before recording the exception.
 */
package com.lanteria.login.services

import android.content.Context
import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.lanteria.login.R
import com.lanteria.login.models.persistent.UserLoginSession
import com.lanteria.login.net.CookiesHelper
import timber.log.Timber

class ErrorReportingService(
        context: Context,
        private val cookiesHelper: CookiesHelper,
        userLoginSession: UserLoginSession
) {
    /**
     * Read once at construction, and every later call checks this same value.
     */
    private val crashlyticsEnabled : Boolean = context.getResources().getBoolean(R.bool.crashlytics_enabled)

    init {
        if (crashlyticsEnabled) {
            // Set the user's userId into their Crashlytics report
            FirebaseCrashlytics.getInstance().setUserId(userLoginSession.getUserId().toString())
        }
    }

    /**
     * Runs at report time, so each recorded exception carries the session id current when it was
     * reported.
     */
    private fun attachSessionId() {
        FirebaseCrashlytics.getInstance().setCustomKey("sessionid", cookiesHelper.getSessionId())
    }

    fun log(logMessage: String) {
        if (crashlyticsEnabled) {
            FirebaseCrashlytics.getInstance().log(logMessage)
        }
    }

    fun recordError(throwable: Throwable) {
        Timber.e(Log.getStackTraceString(throwable))

        if (crashlyticsEnabled) {
            attachSessionId()
            FirebaseCrashlytics.getInstance().recordException(throwable)
        }
    }

    companion object {}
}
