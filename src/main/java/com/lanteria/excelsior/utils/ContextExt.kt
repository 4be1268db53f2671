/*
 * Context extensions for biometric and lock-screen checks, view inflation, Custom Tab launching
 * and alert dialogs. The biometric properties branch on API level: below Q they ask
 * FingerprintManagerCompat, and from Q on they ask the platform BiometricManager.
 * needsDeviceCredential combines both with the keyguard state. The dialog helpers build and show a
 * dialog in one call, then return the builder.
 */
package com.lanteria.excelsior.utils

import android.annotation.SuppressLint
import android.app.KeyguardManager
import android.content.Context
import android.net.Uri
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.Q
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import android.hardware.biometrics.BiometricManager
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import com.lanteria.excelsior.R

/**
 * Ready means usable now. Below Q that requires hardware plus at least one enrolled fingerprint,
 * and from Q on canAuthenticate must report success.
 */
val Context.isBiometricReady: Boolean
    @SuppressLint("UsePropertyAccess")
    get() {
        return when {
            SDK_INT < Q -> {
                FingerprintManagerCompat.from(this).run {
                    hasEnrolledFingerprints() && isHardwareDetected
                }
            }
            else -> {
                // A missing BiometricManager yields null, which orFalse turns into false.
                getSystemService(BiometricManager::class.java)?.run {
                    canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS
                }.orFalse()
            }
        }
    }

val Context.hasBiometricHardware: Boolean
    @SuppressLint("UsePropertyAccess")
    get() {
        return when {
            SDK_INT < Q -> {
                FingerprintManagerCompat.from(this).isHardwareDetected
            }
            else -> {
                getSystemService(BiometricManager::class.java)?.run {
                    // Any result except NO_HARDWARE counts as hardware present, including when
                    // nothing is enrolled.
                    canAuthenticate() != BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE
                }.orFalse()
            }
        }
    }

fun Context.inflateView(
        @LayoutRes resource: Int,
        root: ViewGroup? = null,
        attachToRoot: Boolean = false
): View = LayoutInflater.from(this)
        .inflate(resource, root, attachToRoot)

/**
 * isDeviceSecure is true when a PIN, pattern or password protects the device.
 */
val Context.isKeyguardSecure: Boolean
    get() = (getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).isDeviceSecure

/**
 * Hardware that is present but not ready gives true, and so does no hardware with no secure lock.
 * Ready hardware, or no hardware with a secure lock, gives false.
 */
val Context.needsDeviceCredential: Boolean
    get() = (hasBiometricHardware && !isBiometricReady) || (!hasBiometricHardware && !isKeyguardSecure)

/**
 * Opens the URL in a Custom Tab whose toolbar uses the given color resource.
 */
fun Context.openCustomTab(
        url: String,
        @ColorRes color: Int = 2131099891
) {
    CustomTabsIntent.Builder()
            .setToolbarColor(ContextCompat.getColor(this, color))
            .build()
            .launchUrl(this, Uri.parse(url))
}

fun Context.createAlertDialog(
        @StringRes titleRes: Int,
        @StringRes messageRes: Int,
        cancelable: Boolean = true,
        onPositiveClick: (() -> Unit)? = null
): AlertDialog.Builder {
    // Resolves both string resources and delegates, so the dialog is shown here as well.
    return createMessageDialog(getString(titleRes), getString(messageRes), cancelable, onPositiveClick)
}

fun Context.createMessageDialog(
        title: String,
        message: String,
        cancelable: Boolean = true,
        onPositiveClick: (() -> Unit)? = null
): AlertDialog.Builder {
    // show() runs inside apply, so the dialog is already visible when the builder returns. Calling
    // show() on the builder again creates a second dialog.
    return AlertDialog.Builder(this).apply {
        setTitle(title)
        setMessage(message)
        setPositiveButton(R.string.ok) { dialog, which -> onPositiveClick?.invoke() }
        setCancelable(cancelable)
        show()
    }
}

fun Context.showConfirmDialog(
    title: String?,
    message: String?,
    positiveButton: String,
    negativeButton: String,
    onPositiveClick: (() -> Unit)? = null,
    onNegativeClick: (() -> Unit)? = null,
    onDismiss: (() -> Unit)? = null
) {
    // Button clicks dismiss the dialog, so onDismiss runs after either click callback as well as
    // on cancel.
    AlertDialog.Builder(this).apply {
        setTitle(title)
        setMessage(message)
        setPositiveButton(positiveButton) { dialog, which -> onPositiveClick?.invoke() }
        setNegativeButton(negativeButton) { dialog, which -> onNegativeClick?.invoke() }
        setOnDismissListener { onDismiss?.invoke() }
        show()
    }
}
