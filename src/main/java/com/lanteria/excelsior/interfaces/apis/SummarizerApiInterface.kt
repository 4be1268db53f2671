/*
 * Two Retrofit endpoints ask the server to summarize content for an organization. One sends a web
 * address as a URL-encoded form field, the other uploads an image as a multipart part that the
 * caller builds. Each returns an RxJava Single of the parsed result.
 */
package com.lanteria.excelsior.interfaces.apis

import com.lanteria.excelsior.models.content.publishing.PostImage
import com.lanteria.excelsior.models.content.publishing.Summarizer

import io.reactivex.Single

import okhttp3.MultipartBody

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

interface SummarizerApiInterface {
    @FormUrlEncoded
    @POST("/api/v1/org/{orgId}/content/summarize/")
    fun summarizeUrl(
        @Path("orgId") orgId: Int,
        @Field("url") url:String
    ) : Single<Summarizer>

    @Multipart
    @POST("/api/v1/org/{orgId}/content/summarize/image/")
    fun summarizeImage(
        @Path("orgId") orgId: Int,
        @Part file: MultipartBody.Part
    ) : Single<PostImage>
}
