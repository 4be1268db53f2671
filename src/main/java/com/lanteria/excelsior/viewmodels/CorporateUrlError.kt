/*
 * Pairs an optional error with an optional action card id; both default to null.
 */
package com.lanteria.excelsior.viewmodels

data class CorporateUrlError
(
    val error: Throwable? = null,

    val actionCardId: Int? = null
)
