/*
 * Pages suggested email templates for one category from the mail API, in the order the server
 * returns them. loadInitial asks for page 1 and loadAfter for each following key, and both derive
 * the next key from the response meta. The first page and later pages report LOADING, SUCCESS or
 * ERROR on separate LiveData, and failures are also recorded with the error reporting service. A
 * failed first page waits on the retry subject, while a failed later page is repeated through
 * retry. The category is read when each request is built, so setCategoryId must come before
 * loading.
 */
package com.lanteria.excelsior.datasource

import androidx.lifecycle.MutableLiveData
import androidx.paging.PageKeyedDataSource
import com.lanteria.excelsior.interfaces.apis.MailApiInterface
import com.lanteria.excelsior.models.PagedNetworkState
import com.lanteria.excelsior.models.mail.EmailTemplateResponse
import com.lanteria.excelsior.models.mail.EmailTemplateServer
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
import org.reactivestreams.Publisher

@UserScope
class TemplateListDataSource(private val mailApiInterface: MailApiInterface,
                             private val userLoginSession: UserLoginSession,
                             private val errorReportingService: ErrorReportingService) : PageKeyedDataSource<Int, EmailTemplateServer>() {

    private val initialStateLiveData = MutableLiveData<PagedNetworkState>()
    private val paginatedStateLiveData = MutableLiveData<PagedNetworkState>()
    private val initialRetryEvent = PublishSubject.create<Unit>()
    /**
     * Created lazily by the first load or dispose; it holds every request subscription so dispose
     * can cancel pending ones.
     */
    private val disposableManagerLazy = lazy { DisposableManager() }

    /**
     * Passed unchanged with each request; it stays 0 until setCategoryId changes it.
     */
    private var categoryId: Int = 0

    private lateinit var lastParams: LoadParams<Int>
    private lateinit var lastCallback: LoadCallback<Int, EmailTemplateServer>

    /**
     * Reissues the last later-page request with the saved key and callback, so it works only after
     * loadAfter has stored them.
     */
    fun retry() {
        loadAfter(lastParams, lastCallback)
    }

    fun setCategoryId(categoryId: Int) {
        this.categoryId = categoryId
    }

    override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, EmailTemplateServer>) {
        lastParams = params
        lastCallback = callback

        // postValue is safe to call here because paging may invoke loads off the main thread.
        paginatedStateLiveData.postValue(PagedNetworkState(LoadingStatus.LOADING))

        // The key from the previous result goes straight to the API as the page number.
        disposableManagerLazy.value addDisposable mailApiInterface.getSuggestedTemplates(userLoginSession.orgId,
                userLoginSession.groupId,
                categoryId,
                params.key)
                .subscribeOnIoSingle()
                .observeOnMainSingle()
                .subscribe(
                        {
                            handleLoadSuccess(callback, it)
                        }, {
                    handleLoadError(it)
                })
    }

    override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, EmailTemplateServer>) {

        initialStateLiveData.postValue(PagedNetworkState(LoadingStatus.LOADING))

        // On failure doOnError records the error and publishes ERROR, then retryWhen waits for the
        // retry subject; each emission repeats the page 1 request instead of passing the error on
        // to subscribe.
        disposableManagerLazy.value addDisposable mailApiInterface.getSuggestedTemplates(userLoginSession.orgId,
                userLoginSession.groupId,
                categoryId,
                1)
                .subscribeOnIoSingle()
                .observeOnMainSingle()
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
     * Nothing precedes page 1, as loadInitial hands over null for the previous key.
     */
    override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, EmailTemplateServer>) {
        //Nothing
    }

    fun dispose() {
        disposableManagerLazy.value.disposeAll()
    }

    /**
     * Callers emit here to retry a failed first page; later pages use retry instead.
     */
    fun getRetryEvent() = initialRetryEvent

    fun getInitialStateLiveData(): MutableLiveData<PagedNetworkState> {
        return initialStateLiveData
    }

    fun getPaginatedStateLiveData(): MutableLiveData<PagedNetworkState> {
        return paginatedStateLiveData
    }

    private fun handleInitialSuccess(callback: LoadInitialCallback<Int, EmailTemplateServer>, ro: EmailTemplateResponse) {
        // An empty first page is marked ListStatus.EMPTY, any other NOT_EMPTY.
        initialStateLiveData.value = PagedNetworkState(LoadingStatus.SUCCESS,
                listStatus =
                if (ro.data.isEmpty()) {
                    ListStatus.EMPTY
                } else {
                    ListStatus.NOT_EMPTY
                }
        )

        // The next key is currentPage + 1 when it does not exceed totalPages, so page 2 of 5 gives
        // 3, and page 5 of 5 gives null, which ends the list.
        callback.onResult(ro.data, null, (ro.meta.currentPage + 1)
                .takeIf { pageNumber -> pageNumber <= ro.meta.totalPages })
    }

    private fun createRetryFlowable(ro: Flowable<Throwable>): Publisher<Unit> {
        return getRetryEvent().toFlowable(BackpressureStrategy.LATEST)
    }

    private fun handleInitialError(it: Throwable) {
        errorReportingService.recordError(it)
        initialStateLiveData.value = PagedNetworkState(LoadingStatus.ERROR, error = it)
    }

    private fun handleLoadError(it: Throwable) {
        errorReportingService.recordError(it)
        // Only the later-page state changes here, so the first-page state keeps its earlier value.
        paginatedStateLiveData.value = PagedNetworkState(LoadingStatus.ERROR, error = it)
    }

    private fun handleLoadSuccess(callback: LoadCallback<Int, EmailTemplateServer>,
                                  ro: EmailTemplateResponse) {
        paginatedStateLiveData.value = PagedNetworkState(LoadingStatus.SUCCESS)

        // Same rule as the first page: for page 4 of 4 the key would be 5, which exceeds
        // totalPages and turns into null.
        callback.onResult(ro.data, (ro.meta.currentPage + 1)
                .takeIf { pageNumber -> pageNumber <= ro.meta.totalPages })
    }
}
