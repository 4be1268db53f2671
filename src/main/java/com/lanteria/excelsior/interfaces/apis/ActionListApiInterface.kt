/*
 * Declares the Retrofit calls for a group's actionable items: listing, deleting and patching their
 * status, posting publish reminders, subscribing to a campaign and creating a new-lead follow-up
 * mail. Every path is scoped by org and group ids, and each call returns an RxJava Single that
 * sends the request only when subscribed.
 */
package com.lanteria.excelsior.interfaces.apis

import com.lanteria.excelsior.models.actionlist.ActionListResponse
import com.lanteria.excelsior.models.actionlist.CampaignSubscribeRequest
import com.lanteria.excelsior.models.actionlist.CampaignSubscribeResponse
import com.lanteria.excelsior.models.actionlist.NewLeadFollowUpRequest
import com.lanteria.excelsior.models.actionlist.NewLeadFollowUpResponse
import com.lanteria.excelsior.models.actionlist.PublishReminderRequest
import com.lanteria.excelsior.models.actionlist.UpdateCardStatusRequest
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

interface ActionListApiInterface {

    /**
     * The body is a list, so several reminders go in one request, and the reply stays an unparsed
     * ResponseBody.
     */
    @POST("/api/v1/org/{org_id}/group/{group_id}/actionable/publish_reminder/")
    fun publishReminders(
        @Path("org_id") orgId: Int,
        @Path("group_id") groupId: Int,
        @Body request: List<PublishReminderRequest>
    ): Single<ResponseBody>

    @GET("/api/v1/org/{org_id}/group/{group_id}/actionable/")
    fun getActionableItems(
        @Path("org_id") orgId: Int,
        @Path("group_id") groupId: Int
    ): Single<ActionListResponse>

    /**
     * The reply is kept as a raw ResponseBody, so callers learn only whether the delete succeeded.
     */
    @DELETE("/api/v1/org/{org_id}/group/{group_id}/actionable/{item_id}/")
    fun deleteActionableItem(
        @Path("org_id") orgId: Int,
        @Path("group_id") groupId: Int,
        @Path("item_id") itemId: Int
    ): Single<ResponseBody>

    @POST("/api/v1/org/{org_id}/group/{group_id}/actionable/campaign/{campaign_id}/subscriptions/")
    fun subscribeToCampaign(
        @Path("org_id") orgId: Int,
        @Path("group_id") groupId: Int,
        @Path("campaign_id") campaignId: Int,
        @Body request: CampaignSubscribeRequest
    ): Single<CampaignSubscribeResponse>

    /**
     * This path has no leading slash, so Retrofit resolves it against the base URL's path rather
     * than the host root.
     */
    @PATCH("api/v1/org/{org_id}/group/{group_id}/actionable/{item_id}/")
    fun updateCardStatus(
        @Path("org_id") orgId: Int,
        @Path("group_id") groupId: Int,
        @Path("item_id") itemId: Int,
        @Body request: UpdateCardStatusRequest
    ): Single<ResponseBody>

    /**
     * Unlike the raw-body calls above, the reply here is parsed into NewLeadFollowUpResponse.
     */
    @POST("/api/v1/org/{org_id}/group/{group_id}/actionable/new_lead/mail/")
    fun createNewLeadFollowUp(
        @Path("org_id") orgId: Int,
        @Path("group_id") groupId: Int,
        @Body request: NewLeadFollowUpRequest
    ): Single<NewLeadFollowUpResponse>
}
