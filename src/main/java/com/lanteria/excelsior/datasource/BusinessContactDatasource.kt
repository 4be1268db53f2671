package com.lanteria.excelsior.datasource

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import com.lanteria.excelsior.interfaces.apis.ContactsApiInterface
import com.lanteria.excelsior.models.PagedNetworkState
import com.lanteria.excelsior.models.contacts.Contact
import com.lanteria.excelsior.utils.DisposableManager
import com.lanteria.excelsior.utils.addDisposable
import com.lanteria.excelsior.utils.observeOnMainSingle
import com.lanteria.excelsior.utils.orFalse
import com.lanteria.excelsior.utils.subscribeOnIoSingle
import com.lanteria.excelsior.viewmodels.ListStatus
import com.lanteria.excelsior.viewmodels.LoadingStatus
import com.lanteria.login.dagger.scopes.UserScope
import com.lanteria.login.models.persistent.UserLoginSession
import com.lanteria.login.services.ErrorReportingService
import io.reactivex.subjects.PublishSubject
import io.reactivex.BackpressureStrategy
import javax.inject.Inject

/**
 * Shared by every factory create(), so searchTerm, the retry params and the LiveData persist
 * across list loads.
 */
@UserScope
class BusinessContactDatasource
@Inject constructor(
        private val contactsApiInterface: ContactsApiInterface,
        private val userLoginSession: UserLoginSession,
        private val errorReportingService: ErrorReportingService
) : PageKeyedDataSource<Int, Contact>() {

    // Initial load state: LOADING when the request starts, then SUCCESS with empty or non-empty
    // status and the total count, or ERROR.
    val initialStateLiveData = MutableLiveData<PagedNetworkState>()

    // Separate state for later pages, so a paging failure does not replace the initial list state.
    val paginatedStateLiveData = MutableLiveData<PagedNetworkState>()

    // Ensure that we reference the previous params and callbacks to perform the retry.
    private lateinit var params: LoadParams<Int>
    private lateinit var callback: LoadCallback<Int, Contact>

    // Repeats the last page request with the same key and callback. Before any loadAfter has run,
    // the lateinit fields are unset and this throws.
    fun retry() {
        loadAfter(params, callback)
    }

    // Emitting on this subject resubscribes the initial load after it has failed.
    val initialRetryEvent: PublishSubject<Unit> = PublishSubject.create()

    private val disposableManager: DisposableManager by lazy { DisposableManager() }

    // Search text sent with the requests.
    private var searchTerm: String? = null

    // Sets the search text used by the following requests.
    fun setSearchTerm(term: String?) {
        searchTerm = term
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, Contact>) {
        // Keep params and callback so that [retry] can repeat this page request.
        this.params = params
        this.callback = callback

        // Reports the state of the page request, e.g. for a pagination progress bar.
        paginatedStateLiveData.postValue(PagedNetworkState(loadingStatus = LoadingStatus.LOADING))

        // searchTerm is sent as is here, while loadInitial sends an empty term as null.
        val searchBusinessContactsSingle = contactsApiInterface.searchBusinessContacts(
                orgId = userLoginSession.orgId,
                groupId = userLoginSession.groupId,
                search = searchTerm,
                cursor = params.key
        ).subscribeOnIoSingle()
                .observeOnMainSingle()
                .subscribe({
                    // Setting the value directly works because results are observed on the main
                    // thread. The LOADING updates use postValue instead.
                    paginatedStateLiveData.value = PagedNetworkState(loadingStatus = LoadingStatus.SUCCESS)
                    // Pass on the next page cursor; a null cursor ends the list.
                    callback.onResult(it.data, it.meta.cursor)
                }, {
                    // On failure the callback is never called, so paging stays on this key until
                    // retry() runs.
                    errorReportingService.recordError(it)
                    paginatedStateLiveData.value = PagedNetworkState(loadingStatus = LoadingStatus.ERROR, error = it)
                })
        // Adding the disposable to our disposable manager for later disposal.
        disposableManager.addDisposable(searchBusinessContactsSingle)
    }

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, Contact>) {
        initialStateLiveData.postValue(PagedNetworkState(loadingStatus = LoadingStatus.LOADING))

        val searchBusinessContactsSingle = contactsApiInterface.searchBusinessContacts(
                orgId = userLoginSession.orgId,
                groupId = userLoginSession.groupId,
                // An empty search text is sent as null.
                search = if (searchTerm?.isNotEmpty().orFalse()) searchTerm else null,
                cursor = 0 // The initial load starts at the first page.
        )
                .subscribeOnIoSingle()
                .observeOnMainSingle()
                .doOnError {
                    // Runs on every failed attempt, so each one is reported and shown as ERROR
                    // before waiting for the next retry event.
                    errorReportingService.recordError(it)
                    // Updating the status of the network connection to Error.
                    initialStateLiveData.value = PagedNetworkState(loadingStatus = LoadingStatus.ERROR, error = it)
                }
                // Resubscribe whenever [initialRetryEvent] emits.
                .retryWhen { initialRetryEvent.toFlowable(BackpressureStrategy.LATEST) }
                .subscribe({ it ->
                    // Updating the status of the network connection to Success Loaded.
                    initialStateLiveData.value = PagedNetworkState(
                            loadingStatus = LoadingStatus.SUCCESS,
                            listStatus = if (it.data.isNotEmpty()) ListStatus.NOT_EMPTY else ListStatus.EMPTY,
                            itemCount = it.meta.total
                    )
                    // A null previous key means nothing loads before the first page. The returned
                    // cursor becomes the key of the first loadAfter.
                    callback.onResult(it.data, null, it.meta.cursor)
                })
        // Adding the disposable to our disposable manager for later disposal.
        disposableManager.addDisposable(searchBusinessContactsSingle)
    }

    // Do nothing here: the previous page key is always null, so there is no loading backwards.
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, Contact>) { }

    // Disposes all running requests held by the disposableManager.
    fun disposeRequests() {
        disposableManager.disposeAll()
    }
}
