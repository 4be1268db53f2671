/*
 * Declares Retrofit calls for a group's suggested and scheduled content lists, a single suggested
 * item and content publishing. These paths have no leading slash, so Retrofit appends them to the
 * base URL's path.
 */
package com.lanteria.excelsior.interfaces.apis

import com.lanteria.excelsior.models.requests.ContentRequest
import com.lanteria.excelsior.models.responses.ContentResponse
import com.lanteria.excelsior.models.responses.PublishResponse
import com.lanteria.excelsior.models.responses.SingleContentResponse
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ContentApiInterface {
    /**
     * Any null parameter is dropped from the URL, and each list element is sent as its own
     * repeated parameter, as in network_types=a&network_types=b.
     */
    @GET("api/v1/org/{orgId}/group/{groupId}/suggested/")
    fun getSuggestedContent(
        @Path("orgId") orgId: Int,
        @Path("groupId") groupId: Int,
        @Query("page_size") pageSize: Int?,
        @Query("page") page: Int?,
        @Query("search_term") searchTerm: String?,
        @Query("network_types") networkTypes: List<String>?,
        @Query("content_types") contentTypes: List<String>?,
        @Query("exclude_fields") excludeFields: String?,
        @Query("order") order: String?
    ): Single<ContentResponse>

    /**
     * The fixed category=scheduled filter is merged with the same optional parameters as the
     * suggested list.
     */
    @GET("api/v1/org/{orgId}/group/{groupId}/content/?category=scheduled")
    fun getScheduledContent(
        @Path("orgId") orgId: Int,
        @Path("groupId") groupId: Int,
        @Query("page_size") pageSize: Int?,
        @Query("page") page: Int?,
        @Query("search_term") searchTerm: String?,
        @Query("network_types") networkTypes: List<String>?,
        @Query("content_types") contentTypes: List<String>?,
        @Query("exclude_fields") excludeFields: String?,
        @Query("order") order: String?
    ): Single<ContentResponse>

    /**
     * Wrapped in Response, so a non-2xx reply arrives as a value whose status and headers the
     * caller must check, instead of as a Single error.
     */
    @POST("api/v1/org/{orgId}/group/{groupId}/content/")
    fun publishContent(
        @Path("orgId") orgId: Int,
        @Path("groupId") groupId: Int,
        @Body contentRequest: ContentRequest
    ): Single<Response<PublishResponse>>

    /**
     * Fetches one suggested item by id within the org and group.
     */
    @GET("api/v1/org/{orgId}/group/{groupId}/suggested/{id}/")
    fun getSuggestedContentById(
        @Path("orgId") orgId: Int,
        @Path("groupId") groupId: Int,
        @Path("id") contentId: Int
    ): Single<SingleContentResponse>

}
