/*
 * fromHtmlCompat parses an HTML string into a Spanned. From API 24 (N) on it calls the overload
 * that takes flags; before that it calls the deprecated one-argument form, where flags are
 * ignored.
 */
package com.lanteria.login.utils

import android.annotation.SuppressLint
import android.os.Build
import android.text.Html
import android.text.Spanned

import java.util.regex.Pattern

private val EMAIL_PATTERN = Pattern.compile(
        "[a-zA-Z0-9\u00e5\\+\\.\\_%\\-+']{1,256}[\\@]{1}[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}([\\.]{1}[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+"
)

@SuppressLint("NewApi")
@Suppress("DEPRECATION")
fun String.fromHtmlCompat(flags: Int = 0): Spanned {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(this, flags)
    } else {
        Html.fromHtml(this)
    }
}
