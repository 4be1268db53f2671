/*
 * An immutable holder implementing BasePagedListState. It bundles a paged list's LiveData, retry
 * and clear callbacks, separate status LiveData for the first load and for later pages, and a
 * subject for initial retry events.
 */
package com.lanteria.excelsior.models

import androidx.paging.PagedList

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import io.reactivex.subjects.PublishSubject

data class PagedListState<T, P>(
    override val pagedList: LiveData<PagedList<T>>,
    override val retry: () -> Unit,
    override val clear: () -> Unit,
    override val initialState: MutableLiveData<P>,
    override val paginatedState: MutableLiveData<P>,
    override val initialRetryEvent: PublishSubject<Unit>
) : BasePagedListState<T, P>()
