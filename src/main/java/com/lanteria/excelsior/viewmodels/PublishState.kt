/*
 * Publish attempt state whose fields all default to NONE, null, empty or false.
 */
package com.lanteria.excelsior.viewmodels

data class PublishState(
    val loadingStatus: LoadingStatus = LoadingStatus.NONE,
    val message: String? = null,
    val error: Throwable? = null,
    val statusCode: Int? = null,
    val infractions: List<String> = emptyList(),
    val isForceApproval: Boolean = false
)
