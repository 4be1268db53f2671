package com.lanteria.excelsior.models

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedList
import io.reactivex.subjects.PublishSubject

/**
 * The members shared by every paged list state, over item type T and state type P.
 */
abstract class BasePagedListState<T, P> {
    abstract val pagedList: LiveData<PagedList<T>>
    abstract val retry: () -> Unit
    abstract val clear: () -> Unit
    abstract val initialState: MutableLiveData<P>
    abstract val paginatedState: MutableLiveData<P>
    abstract val initialRetryEvent: PublishSubject<Unit>
}
