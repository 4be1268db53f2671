/*
 * Request progress: NONE before start, LOADING, then SUCCESS or ERROR.
 */
package com.lanteria.excelsior.viewmodels

enum class LoadingStatus {
    NONE,
    LOADING,
    SUCCESS,
    ERROR
}
