package com.lanteria.excelsior.utils

import android.util.Patterns

/**
 * This goes negative once the text is longer than 2200.
 */
fun CharSequence.remainingCharCount() = 2200 - this.length

/**
 * For example, 250 plain characters plus one URL gives 280 - 23 - 250 = 7.
 */
fun CharSequence.remainingTweetLength(): Int {
    val matcher = Patterns.WEB_URL.matcher(this)
    var urlCount = 0
    while (matcher.find()) {
        urlCount++
    }
    // Every URL counts as 23 characters; the remaining text counts as is
    return 280 - (23 * urlCount) - matcher.replaceAll("").length
}
