/*
 * Starts activities by reified type T. The caller can configure the Intent in a receiver lambda
 * before it is sent, and overloads cover a plain start, a start for result, and a start from a
 * Fragment.
 */
package com.lanteria.excelsior.utils

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment

inline fun <reified T : Activity> Activity.launchActivity(noinline config: Intent.() -> Unit = {}) {
    startActivity(Intent(this, T::class.java).apply(config))
}

inline fun <reified T : Activity> Activity.launchActivity(requestCode: Int, noinline config: Intent.() -> Unit = {}) {
    startActivityForResult(Intent(this, T::class.java).apply(config), requestCode)
}

inline fun <reified T : Activity> Fragment.launchActivity(noinline config: Intent.() -> Unit = {}) {
    startActivity(Intent(requireContext(), T::class.java).apply(config))
}

/**
 * REORDER_TO_FRONT is added before config runs, so config can still add flags or replace them.
 */
inline fun <reified T : Activity> Activity.launchActivityReorderToFront(noinline config: Intent.() -> Unit = {}) {
    startActivity(Intent(this, T::class.java).apply {
        addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        config()
    })
}
