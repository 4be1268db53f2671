/*
 * Pages content items from the content API. Based on the current filter, it picks scheduled or
 * suggested content and sends the search term, sort and filter-derived query values with every
 * request. loadInitial asks for page 1, and loadAfter asks for the page number that the previous
 * response set as the next key, up to totalPages. Each request reports LOADING and then SUCCESS or
 * ERROR on its own LiveData, and each success publishes the response meta. Failed initial and
 * paginated requests both wait on initialRetryEvent to resubscribe, and dispose() drops all held
 * subscriptions.
 */
package com.lanteria.excelsior.datasource

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import com.lanteria.excelsior.interfaces.apis.ContentApiInterface
import com.lanteria.excelsior.models.PagedNetworkState
import com.lanteria.excelsior.models.content.Content
import com.lanteria.excelsior.models.content.ContentFilter
import com.lanteria.excelsior.models.responses.ContentMetaData
import com.lanteria.excelsior.models.responses.ContentResponse
import com.lanteria.excelsior.utils.DisposableManager
import com.lanteria.excelsior.utils.addDisposable
import com.lanteria.excelsior.utils.observeOnMainSingle
import com.lanteria.excelsior.utils.subscribeOnIoSingle
import com.lanteria.excelsior.viewmodels.ListStatus
import com.lanteria.excelsior.viewmodels.LoadingStatus
import com.lanteria.login.dagger.scopes.UserScope
import com.lanteria.login.services.ErrorReportingService
import com.lanteria.login.services.UserService
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.subjects.PublishSubject

@UserScope
class ContentDataSource(private val contentApiInterface: ContentApiInterface, private val userService: UserService, private val errorReportingService: ErrorReportingService) : PageKeyedDataSource<Int, Content>() {

    val initialStateLiveData = MutableLiveData<PagedNetworkState>()
    val paginatedStateLiveData = MutableLiveData<PagedNetworkState>()
    /**
     * Updated with the meta of every successful page, initial or later, so it holds the most
     * recently loaded page's meta.
     */
    val contentMetaLiveData = MutableLiveData<ContentMetaData>()

    /**
     * contentFilter and searchTerm must be assigned before Paging first calls loadInitial;
     * otherwise UninitializedPropertyAccessException is thrown.
     */
    lateinit var contentFilter: ContentFilter
    lateinit var searchTerm: String
    /**
     * Passed unchanged to both endpoints and may be null.
     */
    var contentSort: String? = null
    /**
     * Shared by both retry paths: one emission resubscribes every failed initial or paginated
     * request still waiting on it.
     */
    val initialRetryEvent = PublishSubject.create<Unit>()
    private val disposableManager by lazy { DisposableManager() }

    /**
     * Kept only for retry(). Because these are lateinit, calling retry() before any loadAfter
     * throws.
     */
    private lateinit var params: LoadParams<Int>
    private lateinit var callback: LoadCallback<Int, Content>

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, Content>) {
        paginatedStateLiveData.postValue(PagedNetworkState(loadingStatus = LoadingStatus.LOADING))

        this.params = params
        this.callback = callback

        // The query params are rebuilt for every page, so a filter change between pages affects
        // later requests. A key missing from the map yields null, and order takes the first value,
        // so an empty order list would make get(0) throw.
        val queryParams = contentFilter.buildQueryParams()
        val networkTypes = queryParams["networkTypes"]
        val contentTypes = queryParams["contentTypes"]
        val order = queryParams["order"]?.get(0)

        // getIsScheduled picks the endpoint. Both endpoints take the same arguments, with
        // params.key as the page number.
        val contentRequest = if (contentFilter.getIsScheduled()) {
            contentApiInterface.getScheduledContent(userService.currentOrgId,
                    userService.currentGroupId,
                    params.requestedLoadSize,
                    params.key,
                    searchTerm,
                    networkTypes,
                    contentTypes,
                    contentSort,
                    order)
        } else {
            contentApiInterface.getSuggestedContent(userService.currentOrgId,
                    userService.currentGroupId,
                    params.requestedLoadSize,
                    params.key,
                    searchTerm,
                    networkTypes,
                    contentTypes,
                    contentSort,
                    order)
        }


        // doOnError records each failed attempt and shows ERROR, and then retryWhen resubscribes
        // when initialRetryEvent emits.
        disposableManager.addDisposable(contentRequest
                .subscribeOnIoSingle()
                .observeOnMainSingle()
                .doOnError { onPaginatedError(it) }
                .retryWhen { retryPaginated(it) }
                .subscribe({ it ->
                    onPaginatedSuccess(callback, it)
                }))
    }

    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, Content>) {
        // This is used for pagination up no load down pagination
    }

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, Content>) {

        initialStateLiveData.postValue(PagedNetworkState(loadingStatus = LoadingStatus.LOADING))

        val queryParams = contentFilter.buildQueryParams()
        val networkTypes = queryParams["networkTypes"]
        val contentTypes = queryParams["contentTypes"]
        val order = queryParams["order"]?.get(0)

        // Builds the same request as loadAfter, except the page is fixed at 1.
        val contentRequest = if (contentFilter.getIsScheduled()) {
            contentApiInterface.getScheduledContent(userService.currentOrgId,
                    userService.currentGroupId,
                    params.requestedLoadSize,
                    1,
                    searchTerm,
                    networkTypes,
                    contentTypes,
                    contentSort,
                    order)
        } else {
            contentApiInterface.getSuggestedContent(userService.currentOrgId,
                    userService.currentGroupId,
                    params.requestedLoadSize,
                    1,
                    searchTerm,
                    networkTypes,
                    contentTypes,
                    contentSort,
                    order)
        }

        disposableManager.addDisposable(contentRequest
                .subscribeOnIoSingle()
                .observeOnMainSingle()
                .doOnError { onInitialError(it) }
                .retryWhen { retryInitial(it) }
                .subscribe({ it ->
                    onInitialSuccess(callback, it)
                }))
    }

    /**
     * Starts a fresh pagination request with the last key and callback, separate from any
     * retryWhen resubscription.
     */
    fun retry() {
        this.loadAfter(params, callback)
    }

    fun dispose() {
        disposableManager.disposeAll()
    }

    // Paginated Load
    private fun onPaginatedError(error: Throwable) {
        errorReportingService.recordError(error)
        paginatedStateLiveData.value = PagedNetworkState(loadingStatus = LoadingStatus.ERROR, error = error)
    }

    /**
     * Ignores the errors and waits on the same subject as the initial load.
     */
    private fun retryPaginated(errors: Flowable<Throwable>): Flowable<Unit> {
        return initialRetryEvent.toFlowable(BackpressureStrategy.LATEST)
    }

    private fun onPaginatedSuccess(callback: LoadCallback<Int, Content>, it: ContentResponse) {
        // An empty later page also reports EMPTY here, even when earlier pages have loaded.
        paginatedStateLiveData.value = PagedNetworkState(loadingStatus = LoadingStatus.SUCCESS,
                listStatus = if (it.data.isEmpty()) ListStatus.EMPTY else ListStatus.NOT_EMPTY)
        contentMetaLiveData.value = it.meta
        // Page numbers start at 1. With page 2 of 3, the next key is 3. With page 3 of 3, nextPage
        // is 4, which exceeds totalPages, so the null key ends paging.
        val nextPage = it.meta.page + 1
        callback.onResult(it.data, if (nextPage <= it.meta.totalPages) nextPage else null)
    }

    // Initial Load
    private fun onInitialError(error: Throwable) {
        errorReportingService.recordError(error)
        initialStateLiveData.value = PagedNetworkState(loadingStatus = LoadingStatus.ERROR, error = error)
    }

    private fun retryInitial(errors: Flowable<Throwable>): Flowable<Unit> {
        return initialRetryEvent.toFlowable(BackpressureStrategy.LATEST)
    }

    private fun onInitialSuccess(callback: LoadInitialCallback<Int, Content>, it: ContentResponse) {
        initialStateLiveData.value = PagedNetworkState(loadingStatus = LoadingStatus.SUCCESS,
                listStatus = if (it.data.isEmpty()) ListStatus.EMPTY else ListStatus.NOT_EMPTY)
        contentMetaLiveData.value = it.meta
        val nextPage = it.meta.page + 1
        // The previous key is null because nothing comes before page 1. A single-page result (page
        // 1, totalPages 1) gives no next key.
        callback.onResult(it.data, null, if (nextPage <= it.meta.totalPages) nextPage else null)
    }
}
