/*
 * Load status and any error of a photo upload.
 */
package com.lanteria.excelsior.viewmodels

data class PhotoUploadState(
    val loadingStatus: LoadingStatus = LoadingStatus.NONE,
    val error: Throwable? = null
)
