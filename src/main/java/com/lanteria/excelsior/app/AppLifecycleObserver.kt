package com.lanteria.excelsior.app

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.lanteria.excelsior.activities.BiometricAuthActivity
import com.lanteria.excelsior.activities.BiometricRequiredActivity
import com.lanteria.excelsior.models.content.publishing.SecurityType
import com.lanteria.excelsior.utils.needsDeviceCredential
import com.lanteria.excelsior.utils.serializedName
import com.lanteria.login.vault.VaultLocator

class AppLifecycleObserver(private val context: Context) : LifecycleObserver {

    private val vault = VaultLocator.getVault()

    /**
     * The timestamp is only written while security is not DISABLED, so with security off an older
     * timestamp can stay stored.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onEnterBackground() {
        // We don't care if the user has security disabled
        if (vault.getString("securityType", "") != SecurityType.DISABLED.serializedName()) {
            vault.edit().putLong("appBackgroundTimestamp", System.currentTimeMillis()).apply()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onEnterForeground() {
        // Zero means no background time was ever recorded, and then no prompt is shown.
        val lastBackgroundTimestamp = vault.getLong("appBackgroundTimestamp", 0)
        // The stored timeout is in seconds. Multiplying by 1000L gives milliseconds as a Long, so
        // 300 becomes 300000.
        val securityTimeout = vault.getInt("securityTimeout", 0) * 1000L
        val securityType = vault.getString("securityType", "")

        // There are certain times we don't want to trigger a launch security screen
        if (vault.getBoolean("deviceSecurityUnlockComplete", false)) {
            // The flag is cleared before returning, so only the next foreground after an unlock
            // skips the check.
            vault.edit().putBoolean("deviceSecurityUnlockComplete", false).apply()
            return
        }

        // Only prompt when the app has been in background at least as long as the timeout value
        if (lastBackgroundTimestamp != 0L && (System.currentTimeMillis() - lastBackgroundTimestamp >= securityTimeout)) {
            if (securityType == SecurityType.BIOMETRIC.serializedName()) {
                vault.edit().putBoolean("isLoginWithBiometricDone", false).apply()

                // Launch the activity which displays the security prompt
                // There are two different implementations depending on whether a device credential is needed
                if (context.needsDeviceCredential) BiometricRequiredActivity.start(context) else BiometricAuthActivity.start(context)
            }
        }
    }
}
