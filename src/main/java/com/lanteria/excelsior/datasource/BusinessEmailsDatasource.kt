/*
 * Pages business email contacts from the contacts API into a Paging list, using the org and group
 * IDs from the login session. loadInitial fetches from cursor 0, and loadAfter follows the cursor
 * that each response returns. Only forward paging happens. Each load posts LOADING and then
 * SUCCESS or ERROR on its own LiveData. Every subscription is held in a DisposableManager until
 * dispose() clears them.
 */
package com.lanteria.excelsior.datasource

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import com.lanteria.excelsior.interfaces.apis.ContactsApiInterface
import com.lanteria.excelsior.models.PagedNetworkState
import com.lanteria.excelsior.models.contacts.ContactIdentity
import com.lanteria.excelsior.models.contacts.ContactsCollection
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
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.subjects.PublishSubject

@UserScope
class BusinessEmailsDatasource(private val contactsApiInterface: ContactsApiInterface, private val userLoginSession: UserLoginSession, private val errorReportingService: ErrorReportingService) : PageKeyedDataSource<Int, ContactIdentity>() {

    val initialStateLiveData = MutableLiveData<PagedNetworkState>()
    val paginatedStateLiveData = MutableLiveData<PagedNetworkState>()
    /**
     * Read at each load. loadInitial sends null for a null or empty term, while loadAfter passes
     * the term unchanged.
     */
    var searchTerm: String? = null
    /**
     * Emitting Unit here resubscribes a failed initial load through the retryWhen in loadInitial.
     * Without an emission, a failed initial load stays in ERROR.
     */
    val initialRetryEvent = PublishSubject.create<Unit>()
    private val disposableManager by lazy { DisposableManager() }

    /**
     * Saved from the latest loadAfter so retry() can replay it. Both are lateinit, so calling
     * retry() before any loadAfter throws UninitializedPropertyAccessException.
     */
    private lateinit var params: LoadParams<Int>
    private lateinit var callback: LoadCallback<Int, ContactIdentity>

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, ContactIdentity>) {

        // Uses postValue because Paging can call this off the main thread.
        paginatedStateLiveData.postValue(PagedNetworkState(loadingStatus = LoadingStatus.LOADING))

        this.params = params
        this.callback = callback

        // params.key is the cursor returned by the previous page's response. A failure here is
        // reported once and is only retried when retry() is called.
        disposableManager.addDisposable(contactsApiInterface
                .searchBusinessEmails(orgId = userLoginSession.orgId, groupId = userLoginSession.groupId, search = searchTerm, cursor = params.key)
                .subscribeOnIoSingle()
                .observeOnMainSingle()
                .subscribe({
                    onSearchSuccess(callback, it)
                }, {
                    onSearchError(it)
                }))
    }

    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, ContactIdentity>) {
        // This is used for pagination up no load down pagination
    }

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, ContactIdentity>) {

        initialStateLiveData.postValue(PagedNetworkState(loadingStatus = LoadingStatus.LOADING))

        // orFalse turns the null from a null term into false, so both null and empty terms reach
        // the request as null.
        val searchKeyword = if (searchTerm?.isNotEmpty().orFalse()) searchTerm else null

        // doOnError sits before retryWhen, so every failed attempt is recorded and shown as ERROR
        // before the chain waits on initialRetryEvent.
        disposableManager.addDisposable(contactsApiInterface
                .searchBusinessEmails(orgId = userLoginSession.orgId, groupId = userLoginSession.groupId, search = searchKeyword, cursor = 0)
                .subscribeOnIoSingle()
                .observeOnMainSingle()
                .doOnError {
                    onInitialError(it)
                }
                .retryWhen {
                    retryInitial(it)
                }
                .subscribe({ it ->
                    onInitialSuccess(callback, it)
                }))
    }

    /**
     * Re-issues the last pagination request with the same key and callback. It never retries the
     * initial load.
     */
    fun retry() {
        this.loadAfter(params, callback)
    }

    fun dispose() {
        disposableManager.disposeAll()
    }

    // Initial Load
    private fun onInitialError(error: Throwable) {
        errorReportingService.recordError(error)
        // Setting value directly is allowed only on the main thread, so this relies on
        // observeOnMainSingle delivering there.
        initialStateLiveData.value = PagedNetworkState(loadingStatus = LoadingStatus.ERROR, error = error)
    }

    /**
     * The error stream is ignored, and each emission of initialRetryEvent triggers a
     * resubscription.
     */
    private fun retryInitial(errors: Flowable<Throwable>): Flowable<Unit> {
        return initialRetryEvent.toFlowable(BackpressureStrategy.LATEST)
    }

    private fun onInitialSuccess(callback: LoadInitialCallback<Int, ContactIdentity>, collection: ContactsCollection) {
        // itemCount comes from meta.total, the server's total, rather than from this page's size.
        // EMPTY is chosen only when this first page has no contacts.
        initialStateLiveData.value = PagedNetworkState(
                loadingStatus = LoadingStatus.SUCCESS, listStatus = if (collection.data.isEmpty()) ListStatus.EMPTY else ListStatus.NOT_EMPTY,
                itemCount = collection.meta.total)
        // Each contact is reduced to its first identity with a non-empty email, and first throws
        // if a contact has none. The previous key is null so no earlier page is ever requested,
        // and meta.cursor keys the next load.
        callback.onResult(collection.data.map { contact -> contact.contactIdentities.first { it.email.isNotEmpty() } }, null, collection.meta.cursor)
    }

    // Search
    private fun onSearchError(error: Throwable) {
        errorReportingService.recordError(error)
        paginatedStateLiveData.value = PagedNetworkState(loadingStatus = LoadingStatus.ERROR, error = error)
    }

    private fun onSearchSuccess(callback: LoadCallback<Int, ContactIdentity>, collection: ContactsCollection) {
        // A page result carries no list status or item count, unlike the initial result.
        paginatedStateLiveData.value = PagedNetworkState(loadingStatus = LoadingStatus.SUCCESS)
        // If meta.cursor is null, Paging treats this page as the last one.
        callback.onResult(collection.data.map { contact -> contact.contactIdentities.first { it.email.isNotEmpty() } }, collection.meta.cursor)
    }
}
