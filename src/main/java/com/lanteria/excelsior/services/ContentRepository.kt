/*
 * Builds paged content lists and sends single-content fetch and publish calls for the current
 * organization and group. createContentListState configures the factory's data source, then
 * bundles a LiveData paged list with that data source's retry, dispose and state streams in a
 * ContentListState. fetchContent and publishContent read the org and group IDs from UserService on
 * each call. Creating an instance also turns on cookie acceptance in CookieManager.
 */
package com.lanteria.excelsior.services

import android.webkit.CookieManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.lanteria.excelsior.datasource.ContentDataSourceFactory
import com.lanteria.excelsior.interfaces.apis.ContentApiInterface
import com.lanteria.excelsior.models.BasePagedListState
import com.lanteria.excelsior.models.PagedNetworkState
import com.lanteria.excelsior.models.content.Content
import com.lanteria.excelsior.models.content.ContentFilter
import com.lanteria.excelsior.models.requests.ContentRequest
import com.lanteria.excelsior.models.responses.ContentMetaData
import com.lanteria.excelsior.models.responses.PublishResponse
import com.lanteria.excelsior.models.responses.SingleContentResponse
import com.lanteria.login.dagger.scopes.UserScope
import com.lanteria.login.services.UserService
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import retrofit2.Response

@UserScope
class ContentRepository(
    private val contentApiInterface: ContentApiInterface,
    private val userService: UserService,
    private val contentDataSourceFactory: ContentDataSourceFactory
) {

    companion object {
        /**
         * Page size for every list built here; the first load asks for twice this, so 50 items.
         */
        private const val PAGE_SIZE = 25
    }

    init {
        // CookieManager is a process-wide singleton, so this setting holds for the whole app once
        // any instance is created.
        CookieManager.getInstance().setAcceptCookie(true)
    }

    private fun getPagedListConfig(): PagedList.Config {
        return PagedList.Config.Builder()
                .setPageSize(PAGE_SIZE)
                .setInitialLoadSizeHint(PAGE_SIZE * 2)
                .setEnablePlaceholders(false)
                .build()
    }

    fun createContentListState(contentFilter: ContentFilter,
                               searchTerm: String): ContentListState {

        // The search term, filter and sort are set on this data source before the LiveData paged
        // list is built from the factory.
        val contentDataSource = contentDataSourceFactory.dataSource

        contentDataSource.searchTerm = searchTerm
        contentDataSource.contentFilter = contentFilter

        var contentSort: String? = null
        // A blank search sorts by "tags"; any non-empty term leaves the sort null, so "" gives
        // "tags" and "news" gives null.
        if (searchTerm.isEmpty()) {
            contentSort = "tags"
        }

        contentDataSource.contentSort = contentSort

        val pagedList = LivePagedListBuilder(contentDataSourceFactory, getPagedListConfig())
                .build()

        // retry and clear are closures over the data source taken above, and the state LiveData,
        // retry subject and metadata all come from that same object.
        return ContentListState(pagedList,
                retry = { contentDataSource.retry() },
                clear = { contentDataSource.dispose() },
                initialState = contentDataSource.initialStateLiveData,
                paginatedState = contentDataSource.paginatedStateLiveData,
                initialRetryEvent = contentDataSource.initialRetryEvent,
                metaLiveData = contentDataSource.contentMetaLiveData)
    }

    fun fetchContent(id: Int): Single<SingleContentResponse> {
        // The org and group IDs are read when fetchContent is called, not when the Single is
        // subscribed.
        return contentApiInterface.getSuggestedContentById(
                userService.getCurrentOrgId(),
                userService.getCurrentGroupId(),
                id)
    }

    fun publishContent(content: Content,
                       assetIds: List<Int>,
                       onBehalfId: Int?): Single<Response<PublishResponse>> {
        // A null link title or summary is sent as an empty string. Every other nullable field is
        // passed through unchanged, and onBehalfId travels as attestationId.
        val request = ContentRequest(
                assetIds = assetIds,
                message = content.message,
                publishOnTimestamp = content.publishOnTimestamp,
                shouldUseRecommendedTimes = content.isUsingSuggestedTimes,
                shouldRequestPreapproval = content.isRequestingApproval,
                organizationContentId = content.organizationContentId,
                downloadableFileId = content.pictureId,
                link = content.linkURL,
                linkTitle = content.linkTitle ?: "",
                linkSummary = content.linkSummary ?: "",
                linkThumbnailUrl = content.linkThumbnailURL,
                attestationId = onBehalfId
        )
        // Uses the same org and group lookup as fetchContent; the Retrofit Response wrapper is
        // returned, so callers can check the HTTP status as well as the body.
        return contentApiInterface
                .publishContent(userService.getCurrentOrgId(),
                        userService.getCurrentGroupId(),
                        request)
    }

    /**
     * Holds a paged list with its controls and network states for the base paged-list contract,
     * and adds metaLiveData for the content metadata the data source reports.
     */
    data class ContentListState(
            override val pagedList: LiveData<PagedList<Content>>,
            override val retry: () -> Unit,
            override val clear: () -> Unit,
            override val initialState: MutableLiveData<PagedNetworkState>,
            override val paginatedState: MutableLiveData<PagedNetworkState>,
            override val initialRetryEvent: PublishSubject<Unit>,
            val metaLiveData: LiveData<ContentMetaData>
    ) : BasePagedListState<Content, PagedNetworkState>()
}
