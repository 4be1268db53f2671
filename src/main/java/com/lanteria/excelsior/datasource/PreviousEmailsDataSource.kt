/*
 * Loads the emails sent for one campaign page by page for Android Paging, with the same state
 * reporting and retry flow as the campaigns source. setCampaignId has to run before a load,
 * because each request reads campaignId when it is built and sends -1 until then.
 * getPreviousEmailsObservable builds every page request, sorts its emails and delivers on the main
 * thread. loadInitial adds error reporting and resubscription on initialRetryEvent, while
 * loadAfter reports to paginatedStateLiveData and keeps its arguments for retry.
 */
package com.lanteria.excelsior.datasource

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import com.lanteria.excelsior.interfaces.apis.MailApiInterface
import com.lanteria.excelsior.models.PagedNetworkState
import com.lanteria.excelsior.models.mail.CampaignDetailsResponse
import com.lanteria.excelsior.models.mail.EmailContent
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
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject

@UserScope
class PreviousEmailsDataSource(private val mailApiInterface: MailApiInterface, private val userLoginSession: UserLoginSession,private val errorReportingService: ErrorReportingService):PageKeyedDataSource<Int, EmailContent>() {
    private lateinit var params: PageKeyedDataSource.LoadParams<Int>
    private lateinit var callback: PageKeyedDataSource.LoadCallback<Int, EmailContent>
    val initialStateLiveData = MutableLiveData<PagedNetworkState>()
    val paginatedStateLiveData = MutableLiveData<PagedNetworkState>()
    val initialRetryEvent: PublishSubject<Unit> = PublishSubject.create<Unit>()
    private val disposableManager: DisposableManager by lazy {
        DisposableManager()
    }
    /**
     * Stays -1 until setCampaignId runs and is never reset, so each new campaign needs a fresh
     * call before its next load.
     */
    private var campaignId: Int = -1


    override fun loadInitial(params: PageKeyedDataSource.LoadInitialParams<Int>, callback: PageKeyedDataSource.LoadInitialCallback<Int, EmailContent>) {
        initialStateLiveData.postValue(PagedNetworkState(loadingStatus = LoadingStatus.LOADING))
        with(disposableManager) {
            // On failure the error is recorded and shown, then the whole request, sorting
            // included, is rebuilt each time initialRetryEvent emits.
            addDisposable(getPreviousEmailsObservable(1, campaignId)
                .doOnError { onInitialError(it) }
                .retryWhen { initialRetryFlowable(it) }
                .subscribe { it -> onInitialSuccess(callback, it) })
        }
    }

    override fun loadAfter(params: PageKeyedDataSource.LoadParams<Int>, callback: PageKeyedDataSource.LoadCallback<Int, EmailContent>) {
        this.params = params
        this.callback = callback
        paginatedStateLiveData.postValue(PagedNetworkState(loadingStatus = LoadingStatus.LOADING))
        with(disposableManager) {
            // The key is the one produced by the previous result's next-key calculation.
            addDisposable(getPreviousEmailsObservable(params.key,campaignId).subscribe( { onMoreLoaded(callback,it) },{ onPageError(it)}))
        }
    }

    override fun loadBefore(params: PageKeyedDataSource.LoadParams<Int>, callback: PageKeyedDataSource.LoadCallback<Int, EmailContent>) {
        // Ignored intentionally
    }

    /**
     * Sorting runs per page before the schedulers: each page is ordered newest scheduledDate
     * first, but pages are never merged, so order across page boundaries follows the server. copy
     * replaces only data and keeps meta.
     */
    private fun getPreviousEmailsObservable(page:Int, campaignId: Int):Single<CampaignDetailsResponse>{
         return mailApiInterface.getSentCampaignMail(userLoginSession.orgId, userLoginSession.groupId,campaignId,page)
            .map { it.copy(data = it.data.sortedByDescending { email -> email.scheduledDate }) }
            .subscribeOnIoSingle()
            .observeOnMainSingle()
    }

    fun dispose() {
        disposableManager.disposeAll()
    }

    /**
     * Needs a prior loadAfter, since it reuses that call's stored params and callback.
     */
    fun retry() {
        loadAfter(params, callback)

    }
    private fun onInitialSuccess(callback: PageKeyedDataSource.LoadInitialCallback<Int, EmailContent>, it: CampaignDetailsResponse) {
        val listStatus = if (it.data.isEmpty()) ListStatus.EMPTY else ListStatus.NOT_EMPTY
        initialStateLiveData.value = PagedNetworkState(LoadingStatus.SUCCESS, listStatus = listStatus)
        // Next key as currentPage + 1 within totalPages: page 1 of 1 gives null and ends paging,
        // page 1 of 4 gives 2.
        callback.onResult(it.data,null, (it.meta.currentPage + 1).takeIf { page-> page <= it.meta.totalPages})
    }

    /**
     * The error stream argument is unused; each initialRetryEvent emission resubscribes and
     * rebuilds the request.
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
        callback: PageKeyedDataSource.LoadCallback<Int, EmailContent>,
        it: CampaignDetailsResponse
    ) {
        paginatedStateLiveData.value = PagedNetworkState(loadingStatus = LoadingStatus.SUCCESS)
        callback.onResult(it.data,(it.meta.currentPage + 1).takeIf { page-> page <= it.meta.totalPages})
    }

    /**
     * Only stores the id; nothing is invalidated or reloaded, so it takes effect on the next load.
     */
    fun setCampaignId(id: Int){
        campaignId = id
    }


}
