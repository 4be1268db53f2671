/*
 * Feeds a paged list of a campaign's pending emails from the mail API, one server page at a time,
 * with each page sorted by scheduled date. loadInitial fetches page 1 and loadAfter fetches each
 * later key, both through getCampaignDetailsObservable, and each works out the next key from the
 * response meta. The first page and later pages report progress on separate LiveData, which
 * callers read alongside getRetryEvent, retry and dispose. The campaign id is read when each
 * request is built, so setCampaignId must run before loading.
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
import org.reactivestreams.Publisher

@UserScope
class ScheduledEmailsDataSource(private val mailApiInterface: MailApiInterface,
                                private val userLoginSession: UserLoginSession,
                                private val errorReportingService: ErrorReportingService)
    : PageKeyedDataSource<Int, EmailContent>() {

    private val initialStateLiveData = MutableLiveData<PagedNetworkState>()
    private val paginatedStateLiveData = MutableLiveData<PagedNetworkState>()
    private val initialRetryEvent = PublishSubject.create<Unit>()
    /**
     * Created on first use, by a load or by dispose; it collects every request subscription so
     * dispose can cancel them together.
     */
    private val disposableManagerLazy = lazy { DisposableManager() }

    /**
     * Sent as-is with every request until setCampaignId replaces it.
     */
    private var campaignId = -1

    private lateinit var lastParams: LoadParams<Int>
    private lateinit var lastCallback: LoadCallback<Int, EmailContent>

    /**
     * Repeats the last later-page request with its saved key and callback; it works only once
     * loadAfter has stored them, as both fields are lateinit.
     */
    fun retry() {
        loadAfter(lastParams, lastCallback)
    }

    fun setCampaignId(campaignId: Int) {
        this.campaignId = campaignId
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, EmailContent>) {
        // Kept so retry can repeat this exact page request after handleLoadError reports a
        // failure.
        lastParams = params
        lastCallback = callback

        // postValue may be called from any thread, which matters because the paging library can
        // call loads off the main thread.
        paginatedStateLiveData.postValue(PagedNetworkState(LoadingStatus.LOADING))

        disposableManagerLazy.value addDisposable getCampaignDetailsObservable(params.key, campaignId).subscribe(
                {
                    handleLoadSuccess(callback, it)
                }, {
            handleLoadError(it)
        })
    }

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, EmailContent>) {

        initialStateLiveData.postValue(PagedNetworkState(LoadingStatus.LOADING))

        // A failed first page is recorded and published by doOnError, then retryWhen keeps the
        // chain alive and refetches page 1 each time the retry subject emits, so errors go to the
        // retry handler instead of subscribe.
        disposableManagerLazy.value addDisposable getCampaignDetailsObservable(1, campaignId)
                .doOnError {
                    handleInitialError(it)
                }.retryWhen {
                    // Resubscribe whenever a retry event is emitted
                    createRetryFlowable(it)
                }.subscribe { it ->
            handleInitialSuccess(callback, it)
        }
    }

    /**
     * Loading never goes backwards, because loadInitial passes null as the previous key.
     */
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, EmailContent>) {
        //Empty
    }

    fun dispose() {
        disposableManagerLazy.value.disposeAll()
    }

    /**
     * Emitting on this subject drives the resubscription set up in loadInitial; later pages are
     * retried through retry instead.
     */
    fun getRetryEvent() = initialRetryEvent

    fun getInitialStateLiveData(): MutableLiveData<PagedNetworkState> {
        return initialStateLiveData
    }

    fun getPaginatedStateLiveData(): MutableLiveData<PagedNetworkState> {
        return paginatedStateLiveData
    }

    /**
     * Both loads go through here, so every page is sorted before a callback sees it and arrives on
     * the main thread, where the handlers assign LiveData values directly.
     */
    private fun getCampaignDetailsObservable(page: Int, campaignId: Int): Single<CampaignDetailsResponse> {
        return mailApiInterface.getPendingCampaignMail(userLoginSession.orgId, userLoginSession.groupId,
                campaignId, page)
                .map {
                    sortByScheduledDate(it)
                }
                .subscribeOnIoSingle()
                .observeOnMainSingle()
    }

    /**
     * Sorts only the items of this one page; copy leaves meta unchanged, so the next key still
     * comes from the server's page numbers.
     */
    private fun sortByScheduledDate(ro: CampaignDetailsResponse): CampaignDetailsResponse {
        return ro.copy(data = ro.data.sortedBy { it.scheduledDate })
    }

    private fun handleInitialSuccess(callback: LoadInitialCallback<Int, EmailContent>, ro: CampaignDetailsResponse) {
        // An empty first page is marked ListStatus.EMPTY and any other NOT_EMPTY, so observers can
        // tell an empty campaign apart.
        initialStateLiveData.value = PagedNetworkState(LoadingStatus.SUCCESS,
                listStatus =
                if (ro.data.isEmpty()) {
                    ListStatus.EMPTY
                } else {
                    ListStatus.NOT_EMPTY
                }
        )

        // The next key is currentPage + 1 while it stays within totalPages: page 1 of 3 gives 2,
        // while page 3 of 3 gives 4, which fails the check and becomes null, telling the paging
        // library to stop.
        callback.onResult(ro.data, null, (ro.meta.currentPage + 1)
                .takeIf { pageNumber -> pageNumber <= ro.meta.totalPages })
    }

    private fun createRetryFlowable(ro: Flowable<Throwable>): Publisher<Unit> {
        return getRetryEvent().toFlowable(BackpressureStrategy.LATEST)
    }

    private fun handleInitialError(it: Throwable) {
        errorReportingService.recordError(it)
        // The ERROR state carries the throwable after it has been recorded.
        initialStateLiveData.value = PagedNetworkState(LoadingStatus.ERROR, error = it)
    }

    private fun handleLoadError(it: Throwable) {
        errorReportingService.recordError(it)
        paginatedStateLiveData.value = PagedNetworkState(LoadingStatus.ERROR, error = it)
    }

    private fun handleLoadSuccess(callback: LoadCallback<Int, EmailContent>,
                                  ro: CampaignDetailsResponse) {
        paginatedStateLiveData.value = PagedNetworkState(LoadingStatus.SUCCESS)

        // Same next-key rule as the first page: page 2 of 2 yields null, so loadAfter is not
        // called again.
        callback.onResult(ro.data, (ro.meta.currentPage + 1)
                .takeIf { pageNumber -> pageNumber <= ro.meta.totalPages })
    }
}
