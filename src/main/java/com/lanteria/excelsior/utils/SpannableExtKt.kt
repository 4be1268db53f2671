/*
 * Sets the span built in the lambda over the first case-insensitive match of target and returns
 * the same SpannableString; target must occur in it.
 */
@file:JvmName("SpannableExtKt")

package com.lanteria.excelsior.utils

import android.text.SpannableString

inline fun SpannableString.applySpan(target: String, apply: SpannableBuilder.() -> Unit): SpannableString {
    val builder = SpannableBuilder()
    builder.apply()
    val targetIndex = indexOf(target, ignoreCase = true)
    this.setSpan(builder.what, targetIndex, targetIndex + target.length, builder.flags)
    return this
}
