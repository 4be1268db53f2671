/*
 * A snapshot of a paged load. The defaults describe an idle, empty list with zero items, and error
 * is private, so other code cannot read it directly.
 */
package com.lanteria.excelsior.models

import com.lanteria.excelsior.viewmodels.ListStatus
import com.lanteria.excelsior.viewmodels.LoadingStatus

data class PagedNetworkState (
    val loadingStatus: LoadingStatus = LoadingStatus.NONE,
    val listStatus: ListStatus = ListStatus.EMPTY,
    private val error: Throwable? = null,
    val itemCount: Int = 0
)
