/*
 * Sets a bold StyleSpan on the given SpannableBuilder; the adapter uses it to highlight search
 * matches in contact names.
 */
package com.lanteria.excelsior.adapters

import android.text.style.StyleSpan

import com.lanteria.excelsior.utils.SpannableBuilder

object BoldPrimaryTextSpan : (SpannableBuilder) -> Unit {
    override fun invoke(spanWith: SpannableBuilder) {
        spanWith.what = StyleSpan(android.graphics.Typeface.BOLD)
    }
}
