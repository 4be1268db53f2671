/*
 * Declares the Retrofit endpoints for email features: campaigns and their mail, campaign
 * subscribers, the email account and its verification, header and suggested templates, signatures,
 * and bulk sending. Every call is scoped to an organization and group through path ids. Each call
 * returns an RxJava Single, and no request is made until that Single is subscribed. Calls typed as
 * a plain Single fail with an error on a non-2xx status. Calls typed as Single<Response<...>> emit
 * the Response for any status, so the caller must check isSuccessful itself.
 */
package com.lanteria.excelsior.interfaces.apis

import com.lanteria.excelsior.models.mail.AddSubscriberRequest
import com.lanteria.excelsior.models.mail.AddSubscriberResponse
import com.lanteria.excelsior.models.mail.CampaignDetailsResponse
import com.lanteria.excelsior.models.mail.CreateEmailAccountRequest
import com.lanteria.excelsior.models.mail.EmailAccount
import com.lanteria.excelsior.models.mail.EmailCampaign
import com.lanteria.excelsior.models.mail.EmailCampaignsResponse
import com.lanteria.excelsior.models.mail.EmailHeaderTemplate
import com.lanteria.excelsior.models.mail.EmailSignatures
import com.lanteria.excelsior.models.mail.EmailTemplateResponse
import com.lanteria.excelsior.models.mail.ResendVerificationRequest
import com.lanteria.excelsior.models.mail.SendEmailRequest
import com.lanteria.excelsior.models.mail.SubscriberResponse
import com.lanteria.excelsior.models.mail.TemplateCategoriesResponse

import io.reactivex.Single

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface MailApiInterface {
    /**
     * The page value is appended as a query parameter. For example, getEmailCampaigns(3, 7, 2)
     * requests /api/v1/org/3/group/7/email/campaigns/?page=2.
     */
    @GET("/api/v1/org/{org_id}/group/{group_id}/email/campaigns/")
    fun getEmailCampaigns(
        @Path("org_id") org_id: Int,
        @Path("group_id") group_id: Int,
        @Query("page") page: Int
    ): Single<EmailCampaignsResponse>

    @GET("/api/v1/org/{org_id}/group/{group_id}/email/campaigns/{campaign_id}/")
    fun getEmailCampaign(
        @Path("org_id") org_id: Int,
        @Path("group_id") group_id: Int,
        @Path("campaign_id") campaign_id: Int
    ): Single<EmailCampaign>

    /**
     * The status filter is fixed in the path, and Retrofit appends the page after it, giving
     * ...campaign-mail/?status=2&page=N. This differs from getPendingCampaignMail only in the
     * fixed status value.
     */
    @GET("/api/v1/org/{org_id}/group/{group_id}/email/campaigns/{campaign_id}/campaign-mail/?status=2")
    fun getSentCampaignMail(
        @Path("org_id") org_id: Int,
        @Path("group_id") group_id: Int,
        @Path("campaign_id") campaign_id: Int,
        @Query("page") page: Int
    ): Single<CampaignDetailsResponse>

    @GET("/api/v1/org/{org_id}/group/{group_id}/email/campaigns/{campaign_id}/campaign-mail/?status=0")
    fun getPendingCampaignMail(
        @Path("org_id") org_id: Int,
        @Path("group_id") group_id: Int,
        @Path("campaign_id") campaign_id: Int,
        @Query("page") page: Int
    ): Single<CampaignDetailsResponse>

    /**
     * This uses the v2 path and takes no page parameter, so whatever the server returns comes back
     * in a single request.
     */
    @GET("/api/v2/org/{org_id}/group/{group_id}/email/campaigns/{campaign_id}/subscriptions/?fields=contact_email")
    fun getCampaignSubscribers(
        @Path("org_id") org_id: Int,
        @Path("group_id") group_id: Int,
        @Path("campaign_id") campaign_id: Int
    ): Single<SubscriberResponse>

    /**
     * Unlike the other ids, subscription_id is a Long. The Response<Void> result carries only the
     * status, which the caller must check for success.
     */
    @DELETE("/api/v2/org/{org_id}/group/{group_id}/email/campaigns/{campaign_id}/subscriptions/{subscription_id}")
    fun removeSubscriber(
        @Path("org_id") org_id: Int,
        @Path("group_id") group_id: Int,
        @Path("campaign_id") campaign_id: Int,
        @Path("subscription_id") subscription_id: Long
    ): Single<Response<Void>>

    /**
     * The whole request object is sent as one JSON body, and the reply is parsed as a list.
     */
    @POST("/api/v2/org/{org_id}/group/{group_id}/email/campaigns/{campaign_id}/subscriptions/")
    fun addSubscribers(
        @Path("org_id") org_id: Int,
        @Path("group_id") group_id: Int,
        @Path("campaign_id") campaign_id: Int,
        @Body body: AddSubscriberRequest
    ): Single<List<AddSubscriberResponse>>

    /**
     * The Response wrapper lets the caller read a non-2xx status code as a value instead of
     * receiving an error from the Single.
     */
    @GET("/api/v1/org/{org_id}/group/{group_id}/accounts/grail/")
    fun getEmailAccount(
        @Path("org_id") org_id: Int,
        @Path("group_id") group_id: Int
    ): Single<Response<EmailAccount>>


    /**
     * Because this is a plain Single, a non-2xx reply fails with an HttpException rather than
     * emitting an account.
     */
    @POST("/api/v1/org/{org_id}/group/{group_id}/accounts/grail/")
    fun createEmailAccount(
        @Path("org_id") org_id: Int,
        @Path("group_id") group_id: Int,
        @Body body: CreateEmailAccountRequest
    ): Single<EmailAccount>

    /**
     * As with removeSubscriber, only the status of the Response tells whether the resend
     * succeeded.
     */
    @POST("/api/v1/org/{org_id}/group/{group_id}/email/resend-verify/")
    fun resendVerification(
        @Path("org_id") org_id: Int,
        @Path("group_id") group_id: Int,
        @Body body: ResendVerificationRequest
    ): Single<Response<Void>>

    @GET("/api/v1/org/{orgId}/group/{groupId}/email/headers/?status=active")
    fun getEmailHeaderTemplates(
        @Path("orgId") orgId: Int,
        @Path("groupId") groupId: Int
    ): Single<List<EmailHeaderTemplate>>

    /**
     * This takes one tag id per call, so only one category is filtered at a time. It is appended
     * after the fixed query parameters together with the page.
     */
    @GET("/api/v1/org/{orgId}/group/{groupId}/email/suggested/?mail_template_types=regular&modification_rules=prohibited")
    fun getSuggestedTemplates(
        @Path("orgId") orgId: Int,
        @Path("groupId") groupId: Int,
        @Query("tag_ids") tagIds: Int,
        @Query("page") page: Int
    ): Single<EmailTemplateResponse>

    @GET("/api/v1/org/{orgId}/group/{groupId}/content/tags/?content_types=email&modification_rules=prohibited")
    fun getTemplateCategories(
        @Path("orgId") orgId: Int,
        @Path("groupId") groupId: Int
    ): Single<TemplateCategoriesResponse>

    @GET("/api/v2/org/{orgId}/group/{groupId}/email/{assetId}/settings/signatures/?include_history=false")
    fun getEmailSignatures(
        @Path("orgId") orgId: Int,
        @Path("groupId") groupId: Int,
        @Path("assetId") assetId: Int
    ): Single<EmailSignatures>

    /**
     * All requests in the list go out in one POST. The reply is left unparsed as a ResponseBody,
     * which OkHttp expects the caller to close after reading.
     */
    @POST("/api/v1/org/{orgId}/group/{groupId}/email/mailrecords/")
    fun sendEmails(
        @Path("orgId") orgId: Int,
        @Path("groupId") groupId: Int,
        @Body body: List<SendEmailRequest>
    ): Single<ResponseBody>
}
