/*
 * Set visibility from a boolean: GONE frees the view's layout space, while INVISIBLE keeps it.
 */
package com.lanteria.login.utils

import android.view.View

internal fun View.setVisibleElseGone(visible: Boolean) {
    this.visibility = if (visible) View.VISIBLE else View.GONE
}

internal fun View.setVisibleElseInvisible(visible: Boolean) {
    this.visibility = if (visible) View.VISIBLE else View.INVISIBLE
}
