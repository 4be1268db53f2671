package com.lanteria.login.utils

import android.content.Intent

/**
 * Singleton usable as an (Intent) -> Unit function; invoke hands the intent to configureIntent.
 */
internal object LaunchActivityForwardIntent2: (Intent) -> Unit {
    override fun invoke(intent: Intent) = configureIntent(intent)

    @Suppress("UNUSED_PARAMETER")
    private fun configureIntent(intent: Intent) {
    }
}
