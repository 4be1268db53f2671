/*
 * Helpers for inflating layouts and for building and showing AlertDialogs from a Context. Each
 * dialog helper creates a builder, sets its content and buttons with optional callbacks, and calls
 * show() itself. It then returns the builder, except the two-button form, which returns nothing.
 */
package com.lanteria.login.utils

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.appcompat.app.AlertDialog

import com.lanteria.login.R

internal fun Context.inflate(
    @LayoutRes resource: Int,
    root: ViewGroup?,
    attachToRoot: Boolean
): View = LayoutInflater.from(this).inflate(resource, root, attachToRoot)

/**
 * The returned builder is not the shown dialog, and calling show() on it again would open a second
 * dialog.
 */
internal fun Context.showLayoutAlertDialog(
    layout: View,
    positiveButton: String,
    negativeButton: String,
    onPositive: (() -> Unit)? = null,
    onNegative: (() -> Unit)? = null,
    onDismiss: (() -> Unit)? = null
): AlertDialog.Builder {
    val builder = AlertDialog.Builder(this)
    builder.setView(layout)
    builder.setPositiveButton(positiveButton) { _, _ ->
        onPositive?.invoke()
    }
    builder.setNegativeButton(negativeButton) { _, _ ->
        onNegative?.invoke()
    }
    builder.setOnDismissListener {
        onDismiss?.invoke()
    }
    builder.show()
    return builder
}

/**
 * onPositive runs only when the button is tapped. No dismiss listener is set, so cancelling with
 * back or an outside tap calls nothing.
 */
internal fun Context.showMessageAlertDialog(
    title: String,
    message: String,
    cancelable: Boolean,
    dismissLabel: String,
    onPositive: (() -> Unit)?
): AlertDialog.Builder {
    val builder = AlertDialog.Builder(this)
    builder.setTitle(title)
    builder.setMessage(message)
    builder.setPositiveButton(dismissLabel) { _, _ ->
        onPositive?.invoke()
    }
    builder.setCancelable(cancelable)
    builder.show()
    return builder
}

internal fun Context.showOkAlertDialog(
    title: String,
    message: String,
    cancelable: Boolean = true,
    onDismiss: (() -> Unit)? = null
): AlertDialog.Builder {
    // onDismiss is passed as the OK button callback, so it runs on OK but not when a cancelable
    // dialog is cancelled.
    return showMessageAlertDialog(
        title,
        message,
        cancelable,
        getString(R.string.ok),
        onDismiss
    )
}

internal fun Context.showTwoButtonAlertDialog(
    title: String,
    message: String,
    positiveButton: String,
    negativeButton: String,
    onPositive: (() -> Unit)? = null,
    onNegative: (() -> Unit)? = null,
    onDismiss: (() -> Unit)? = null
) {
    val builder = AlertDialog.Builder(this)
    builder.setTitle(title)
    builder.setMessage(message)
    builder.setPositiveButton(positiveButton) { _, _ ->
        onPositive?.invoke()
    }
    builder.setNegativeButton(negativeButton) { _, _ ->
        onNegative?.invoke()
    }
    builder.setOnDismissListener {
        onDismiss?.invoke()
    }
    builder.show()
}
