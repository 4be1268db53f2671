/*
 * Holds social-content screen state. On construction it requests publisher setup info from the
 * accounts service and publishes either the config or an error-dialog flag on
 * publisherConfigStateLiveData. loadSingleContent first posts LOADING, then fetches one item from
 * the content repository and posts SUCCESS with the response or ERROR with the throwable, and
 * reports every failure to the error reporting service. setContentFilter builds the list state
 * that retryContentList and onCleared later act on through its optional callbacks.
 */
package com.lanteria.excelsior.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanteria.excelsior.models.content.ContentFilter
import com.lanteria.excelsior.models.content.publishing.PublisherConfig
import com.lanteria.excelsior.models.responses.SingleContentResponse
import com.lanteria.excelsior.services.AccountsService
import com.lanteria.excelsior.services.ContentRepository
import com.lanteria.excelsior.utils.DisposableManager
import com.lanteria.excelsior.utils.addDisposable
import com.lanteria.excelsior.utils.observeOnMainSingle
import com.lanteria.excelsior.utils.subscribeOnIoSingle
import com.lanteria.login.services.ErrorReportingService
import io.reactivex.disposables.Disposable

class SocialViewModel(
        private val contentRepository: ContentRepository,
        private val errorReportingService: ErrorReportingService,
        accountsService: AccountsService
) : ViewModel() {

    /**
     * This is null until setContentFilter runs, and each call replaces it with a newly built
     * state; only this class can assign it.
     */
    var contentListState: ContentRepository.ContentListState? = null
        private set

    data class SingleContentState(
            val loadingStatus: LoadingStatus,
            val singleContentResponse: SingleContentResponse? = null,
            val error: Throwable? = null
    )

    val singleContentLiveData = MutableLiveData<SingleContentState>()
    val publisherConfigStateLiveData = MutableLiveData<PublisherConfigState>()

    private val disposableManager by lazy { DisposableManager() }

    /**
     * Setup info is requested once per instance. The subscription goes into the disposable manager
     * so that onCleared's disposeAll can release it.
     */
    init {
        disposableManager.addDisposable(accountsService.fetchSetupInfo()
                .subscribeOnIoSingle()
                .observeOnMainSingle()
                .subscribe(this::onPublisherConfigLoaded, this::onPublisherConfigFailed))
    }

    private fun onPublisherConfigLoaded(config: PublisherConfig) {
        publisherConfigStateLiveData.value = PublisherConfigState(
                publisherConfig = config
        )
    }

    private fun onPublisherConfigFailed(error: Throwable) {
        errorReportingService.recordError(error)
        publisherConfigStateLiveData.value = PublisherConfigState(
                shouldShowGetSetupInfoErrorDialog = true
        )
    }

    private fun onSingleContentLoaded(singleContentResponse: SingleContentResponse) {
        singleContentLiveData.value = SingleContentState(
                loadingStatus = LoadingStatus.SUCCESS,
                singleContentResponse = singleContentResponse
        )
    }

    private fun onSingleContentFailed(error: Throwable) {
        errorReportingService.recordError(error)
        singleContentLiveData.value = SingleContentState(loadingStatus = LoadingStatus.ERROR, error = error)
    }

    override fun onCleared() {
        super.onCleared()
        // Both the state and its clear callback are nullable, so nothing runs if no filter was
        // ever set or the state has no clear callback.
        contentListState?.clear?.invoke()
        disposableManager.disposeAll()
    }

    fun loadSingleContent(id: Int): Disposable {
        singleContentLiveData.value = SingleContentState(loadingStatus = LoadingStatus.LOADING)
        return contentRepository.fetchContent(id).observeOnMainSingle().subscribeOnIoSingle()
                .subscribe(this::onSingleContentLoaded, this::onSingleContentFailed)
    }

    fun setContentFilter(contentFilter: ContentFilter, searchTerm: String) {
        contentListState = contentRepository.createContentListState(
                contentFilter,
                searchTerm
        )
    }

    /**
     * Returns null and retries nothing when no list state exists yet or it has no retry callback.
     */
    fun retryContentList() = contentListState?.retry?.invoke()
}
