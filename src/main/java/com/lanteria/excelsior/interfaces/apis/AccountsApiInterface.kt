/*
 * Declares a Retrofit endpoint that fetches one group's publisher configuration within an
 * organisation, delivered as an RxJava Single.
 */
package com.lanteria.excelsior.interfaces.apis

import com.lanteria.excelsior.models.content.publishing.PublisherConfig
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path

interface AccountsApiInterface {
    @GET("/api/v1/org/{orgId}/group/{groupId}")
    fun getPublisherConfig(
        @Path("orgId") orgId: Int,
        @Path("groupId") groupId: Int
    ): Single<PublisherConfig>
}
