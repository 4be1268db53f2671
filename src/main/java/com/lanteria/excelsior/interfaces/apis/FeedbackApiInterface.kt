/*
 * Declares a Retrofit call that posts Android feedback to an organisation and returns the reply as
 * a raw, unparsed ResponseBody.
 */
package com.lanteria.excelsior.interfaces.apis

import com.lanteria.excelsior.models.requests.FeedbackRequest
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface FeedbackApiInterface {
    @POST("/api/v1/org/{orgId}/feedback/android/")
    fun submitFeedback(
        @Path("orgId") orgId: Int,
        @Body request: FeedbackRequest
    ): Single<ResponseBody>
}
