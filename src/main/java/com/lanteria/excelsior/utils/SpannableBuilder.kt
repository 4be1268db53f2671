/*
 * Holder filled by applySpan's lambda: what is the span; flags fixed.
 */
package com.lanteria.excelsior.utils

class SpannableBuilder {
    lateinit var what: Any
    val flags = 33
}
