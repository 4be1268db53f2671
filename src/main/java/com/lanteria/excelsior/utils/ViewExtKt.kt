/*
 * Visibility shorthands: setVisible hides with GONE, setVisibleElseInvisible keeps layout space
 * with INVISIBLE, and isGone is true for INVISIBLE as well.
 */
@file:JvmName("ViewExtKt")

package com.lanteria.excelsior.utils

import android.view.View

fun View.isGone(): Boolean {
    return visibility != View.VISIBLE
}

fun View.isVisible(): Boolean {
    return visibility == View.VISIBLE
}

fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.setVisibleElseInvisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.INVISIBLE
}

fun View.toggleActivated() {
    isActivated = !isActivated
}
