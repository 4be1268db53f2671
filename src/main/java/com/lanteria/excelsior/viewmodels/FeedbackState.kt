/*
 * Send status and error for feedback, defaulting to NONE and null.
 */
package com.lanteria.excelsior.viewmodels

data class FeedbackState
(
    val loadingStatus: LoadingStatus = LoadingStatus.NONE,
    val error: Throwable? = null
)
