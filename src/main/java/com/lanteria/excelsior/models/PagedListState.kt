package com.lanteria.excelsior.models

import a.q.h_2

import androidx.lifecycle.LiveData
import androidx.lifecycle.s

import d.a.j0.a_2

/**
 * It bundles the paged list with retry and clear callbacks and keeps initial and paginated state
 * apart.
 */
data class PagedListState<T, P>(
    val pagedList: LiveData<h_2<T>>,
    val retry: () -> Unit,
    val clear: () -> Unit,
    val initialState: s<P>,
    val paginatedState: s<P>,
    val initialRetryEvent: a_2<Unit?>
) : BasePagedListState<T, P>()
