/*
 * Immutable snapshot of a follow-up request: progress stage plus any failure.
 */
package com.lanteria.excelsior.viewmodels

data class FollowUpState(
        val loadingStatus: LoadingStatus = LoadingStatus.NONE,
        val error: Throwable? = null)
