/*
 * Loads email campaigns page by page for Android Paging and reports loading state to observers.
 * loadInitial fetches page 1 on an IO thread and publishes LOADING, then SUCCESS or ERROR, to
 * initialStateLiveData; after an error it waits for initialRetryEvent before repeating the
 * request. loadAfter fetches the key Paging hands it, reports through paginatedStateLiveData and
 * stores its arguments so retry can reissue that page. Both paths derive the next key from the
 * response meta, and dispose cancels requests still running.
 */
package com.lanteria.excelsior.datasource

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import com.lanteria.excelsior.interfaces.apis.MailApiInterface
import com.lanteria.excelsior.models.PagedNetworkState
import com.lanteria.excelsior.models.mail.EmailCampaign
import com.lanteria.excelsior.models.mail.EmailCampaignsResponse
import com.lanteria.excelsior.utils.DisposableManager
import com.lanteria.excelsior.utils.addDisposable
import com.lanteria.excelsior.utils.observeOnMainSingle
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
class EmailCampaignsDataSource(private val mailApiInterface: MailApiInterface, private val userLoginSession: UserLoginSession, private val errorReportingService: ErrorReportingService) : PageKeyedDataSource<Int, EmailCampaign>(){

    /**
     * Set only in loadAfter; retry reads these, so it must not run before loadAfter has run once
     * or the lateinit access throws.
     */
    private lateinit var params: PageKeyedDataSource.LoadParams<Int>
    private lateinit var callback: PageKeyedDataSource.LoadCallback<Int, EmailCampaign>
    val initialStateLiveData = MutableLiveData<PagedNetworkState>()
    val paginatedStateLiveData = MutableLiveData<PagedNetworkState>()
    val initialRetryEvent: PublishSubject<Unit> = PublishSubject.create<Unit>()
    private val disposableManager: DisposableManager by lazy {
        DisposableManager()
    }


    /**
     * LOADING is posted because Paging calls this off the main thread; the later states are set
     * directly, since observeOnMainSingle delivers results on main.
     */
    override fun loadInitial(params: PageKeyedDataSource.LoadInitialParams<Int>, callback: PageKeyedDataSource.LoadInitialCallback<Int, EmailCampaign>) {
        initialStateLiveData.postValue(PagedNetworkState(loadingStatus = LoadingStatus.LOADING))
        with(disposableManager) {
            // Each failure is recorded and shown as ERROR, then retryWhen keeps the subscription
            // waiting and resubscribes, repeating the request, whenever initialRetryEvent emits.
            addDisposable(mailApiInterface.getEmailCampaigns(userLoginSession.orgId, userLoginSession.groupId, 1)
                .subscribeOnIoSingle()
                .observeOnMainSingle()
                .doOnError { onInitialError(it) }
                .retryWhen { initialRetryFlowable(it) }
                .subscribe( { it -> onInitialSuccess(callback, it) }))
        }

    }


    override fun loadAfter(params: PageKeyedDataSource.LoadParams<Int>, callback: PageKeyedDataSource.LoadCallback<Int, EmailCampaign>) {
        // Kept so retry can repeat this exact page load.
        this.params = params
        this.callback = callback
        paginatedStateLiveData.postValue(PagedNetworkState(loadingStatus = LoadingStatus.LOADING))
        with(disposableManager) {
            // Page failures are not retried automatically; they end in paginatedStateLiveData
            // until retry is called.
            addDisposable(mailApiInterface.getEmailCampaigns(userLoginSession.orgId, userLoginSession.groupId,params.key).subscribeOnIoSingle()
                .observeOnMainSingle()
                .subscribe( { onMoreLoaded(callback,it) },{ onPageError(it)}))
        }
    }


    override fun loadBefore(params: PageKeyedDataSource.LoadParams<Int>, callback: PageKeyedDataSource.LoadCallback<Int, EmailCampaign>) {
        // Ignored intentionally
    }

    private fun onInitialSuccess(callback: PageKeyedDataSource.LoadInitialCallback<Int, EmailCampaign>,it: EmailCampaignsResponse) {
        val listStatus = if (it.data.isEmpty()) ListStatus.EMPTY else ListStatus.NOT_EMPTY
        initialStateLiveData.value = PagedNetworkState(LoadingStatus.SUCCESS, listStatus = listStatus)
        // The next key is currentPage + 1 only while it stays within totalPages, else null, which
        // ends paging: page 2 of 3 gives 3, page 3 of 3 gives null. The previous key is null
        // because loadBefore loads nothing.
        callback.onResult(it.data,null, (it.meta.currentPage + 1).takeIf { page-> page <= it.meta.totalPages})
    }

    /**
     * The incoming error stream is ignored; only initialRetryEvent triggers resubscription, and
     * LATEST keeps just the newest unhandled event.
     */
    private fun initialRetryFlowable(it: Flowable<Throwable>) = initialRetryEvent.toFlowable(BackpressureStrategy.LATEST)

    private fun onInitialError(it: Throwable) {
        errorReportingService.recordError(it)
        initialStateLiveData.value = PagedNetworkState(loadingStatus = LoadingStatus.ERROR, error = it)

    }

    private fun onPageError(it: Throwable) {
        errorReportingService.recordError(it)
        paginatedStateLiveData.value = PagedNetworkState(loadingStatus = LoadingStatus.ERROR, error = it)
    }

    private fun onMoreLoaded(
        callback: PageKeyedDataSource.LoadCallback<Int, EmailCampaign>,
        it: EmailCampaignsResponse
    ) {
        paginatedStateLiveData.value = PagedNetworkState(loadingStatus = LoadingStatus.SUCCESS)
        callback.onResult(it.data,(it.meta.currentPage + 1).takeIf { page-> page <= it.meta.totalPages})
    }

    fun dispose() {
        disposableManager.disposeAll()
    }
    fun retry() {
        loadAfter(params, callback)
    }

}
