/*
 * Pairs an optional error with an optional action card id.
 */
package com.lanteria.excelsior.viewmodels

data class SubscribeError(val error: Throwable? = null, val actionCardId: Int? = null)
