/*
 * Gives the mail screens one entry point to the mail backend. One-shot calls go straight to
 * MailApiInterface as RxJava Singles, each stamped with the organization and group ids read from
 * UserLoginSession at the moment of the call. Campaign, template, scheduled-email and
 * previous-email lists are built as paged LiveData instead. Each paged getter takes a data source
 * from its factory, configures it, and packs the built PagedList together with that source's state
 * streams and its retry and dispose closures into a PagedListState. Nothing is cached, so each
 * call returns a new Single or builds a new paged list.
 */
package com.lanteria.excelsior.services

import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.lanteria.excelsior.datasource.EmailCampaignsDataSourceFactory
import com.lanteria.excelsior.datasource.PreviousEmailsDataSourceFactory
import com.lanteria.excelsior.datasource.ScheduledEmailsDataSourceFactory
import com.lanteria.excelsior.datasource.TemplateListDataSourceFactory
import com.lanteria.excelsior.interfaces.apis.MailApiInterface
import com.lanteria.excelsior.models.PagedListState
import com.lanteria.excelsior.models.PagedNetworkState
import com.lanteria.excelsior.models.mail.AddSubscriberRequest
import com.lanteria.excelsior.models.mail.AddSubscriberResponse
import com.lanteria.excelsior.models.mail.CreateEmailAccountRequest
import com.lanteria.excelsior.models.mail.EmailAccount
import com.lanteria.excelsior.models.mail.EmailCampaign
import com.lanteria.excelsior.models.mail.EmailContent
import com.lanteria.excelsior.models.mail.EmailHeaderTemplate
import com.lanteria.excelsior.models.mail.EmailSignatures
import com.lanteria.excelsior.models.mail.EmailTemplateServer
import com.lanteria.excelsior.models.mail.NewContact
import com.lanteria.excelsior.models.mail.ResendVerificationRequest
import com.lanteria.excelsior.models.mail.SendEmailRequest
import com.lanteria.excelsior.models.mail.SubscriberResponse
import com.lanteria.excelsior.models.mail.TemplateCategoriesResponse
import com.lanteria.login.dagger.scopes.UserScope
import com.lanteria.login.models.persistent.UserLoginSession
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * The only state is the API, the session and one data source factory per paged list, so session
 * ids are read afresh on every call rather than captured once.
 */
@UserScope
class MailRepository(
    private val mailApiInterface: MailApiInterface,
    private val userLoginSession: UserLoginSession,
    private val emailCampaignsDataSourceFactory: EmailCampaignsDataSourceFactory,
    private val templateListDataSourceFactory: TemplateListDataSourceFactory,
    private val scheduledEmailsDataSourceFactory: ScheduledEmailsDataSourceFactory,
    private val previousEmailsDataSourceFactory: PreviousEmailsDataSourceFactory
) {

    /**
     * All four paged lists share this config. Pages hold 25 items, and the first load hints 50, so
     * a list opens with about two pages. Placeholders are off, so the list's size grows as pages
     * arrive instead of reserving null slots for items not yet loaded.
     */
    private fun getPagedListConfig() = PagedList.Config.Builder()
        .setPageSize(25)
        .setInitialLoadSizeHint(50)
        .setEnablePlaceholders(false)
        .build()

    /**
     * The id parameter is sent as campaign_id, and the request body is passed through unchanged.
     */
    fun addSubscriber(id: Int, addSubscriberRequest: AddSubscriberRequest): Single<List<AddSubscriberResponse>> {
        return mailApiInterface.addSubscribers(
            org_id = userLoginSession.getOrgId(),
            group_id = userLoginSession.groupId,
            campaign_id = id,
            body = addSubscriberRequest
        )
    }

    /**
     * Builds the CreateEmailAccountRequest body from email and name.
     */
    fun createEmailAccount(email: String, name: String): Single<EmailAccount> {
        return mailApiInterface.createEmailAccount(
            org_id = userLoginSession.getOrgId(),
            group_id = userLoginSession.groupId,
            body = CreateEmailAccountRequest(email, name)
        )
    }

    /**
     * This returns the Retrofit Response rather than the bare body, so a non-2xx status reaches
     * the caller as a value it can inspect instead of as an error signal.
     */
    fun getEmailAccount(): Single<Response<EmailAccount>> {
        return mailApiInterface.getEmailAccount(
            org_id = userLoginSession.getOrgId(),
            group_id = userLoginSession.groupId
        )
    }

    fun getEmailCampaign(id: Int): Single<EmailCampaign> {
        return mailApiInterface.getEmailCampaign(
            org_id = userLoginSession.getOrgId(),
            group_id = userLoginSession.groupId,
            campaign_id = id
        )
    }

    /**
     * The retry and clear lambdas and the three state streams all come from the source fetched on
     * the next line, so they act on that object, while the PagedList itself is built from the
     * factory.
     */
    fun getEmailCampaigns(): PagedListState<EmailCampaign, PagedNetworkState> {
        val emailCampaignDataSource = emailCampaignsDataSourceFactory.getDataSource()
        return PagedListState(
            pagedList = LivePagedListBuilder(emailCampaignsDataSourceFactory, getPagedListConfig()).build(),
            retry = { emailCampaignDataSource.retry() },
            clear = { emailCampaignDataSource.dispose() },
            initialState = emailCampaignDataSource.initialStateLiveData,
            paginatedState = emailCampaignDataSource.paginatedStateLiveData,
            initialRetryEvent = emailCampaignDataSource.initialRetryEvent
        )
    }

    fun getEmailHeaderTemplates(): Single<List<EmailHeaderTemplate>> {
        return mailApiInterface.getEmailHeaderTemplates(
            orgId = userLoginSession.getOrgId(),
            groupId = userLoginSession.groupId
        )
    }

    /**
     * This follows the same assembly as getEmailCampaigns, except that the campaign id is set on
     * the fetched source before the paged list is built.
     */
    fun getPreviousEmails(campaignId: Int): PagedListState<EmailContent, PagedNetworkState> {
        val source = previousEmailsDataSourceFactory.getDataSource()
        source.setCampaignId(campaignId)
        return PagedListState(
            pagedList = LivePagedListBuilder(previousEmailsDataSourceFactory, getPagedListConfig()).build(),
            retry = { source.retry() },
            clear = { source.dispose() },
            initialState = source.initialStateLiveData,
            paginatedState = source.paginatedStateLiveData,
            initialRetryEvent = source.initialRetryEvent
        )
    }

    /**
     * This mirrors getPreviousEmails using the scheduled-emails factory, but it reads the source's
     * state through getter methods rather than properties.
     */
    fun getScheduledEmails(campaignId: Int): PagedListState<EmailContent, PagedNetworkState> {
        val source = scheduledEmailsDataSourceFactory.getDataSource()
        source.setCampaignId(campaignId)
        return PagedListState(
            pagedList = LivePagedListBuilder(scheduledEmailsDataSourceFactory, getPagedListConfig()).build(),
            retry = { source.retry() },
            clear = { source.dispose() },
            initialState = source.getInitialStateLiveData(),
            paginatedState = source.getPaginatedStateLiveData(),
            initialRetryEvent = source.getRetryEvent()
        )
    }

    /**
     * The id parameter is sent as the assetId of the signatures lookup.
     */
    fun getEmailSignatures(id: Int): Single<EmailSignatures> {
        return mailApiInterface.getEmailSignatures(
            orgId = userLoginSession.getOrgId(),
            groupId = userLoginSession.groupId,
            assetId = id
        )
    }

    /**
     * Fetches the subscriber response for a campaign, with id sent as campaign_id.
     */
    fun getSubscriber(id: Int): Single<SubscriberResponse> {
        return mailApiInterface.getCampaignSubscribers(
            org_id = userLoginSession.getOrgId(),
            group_id = userLoginSession.groupId,
            campaign_id = id
        )
    }

    fun getTemplateCategories(): Single<TemplateCategoriesResponse> {
        return mailApiInterface.getTemplateCategories(
            orgId = userLoginSession.getOrgId(),
            groupId = userLoginSession.groupId
        )
    }

    /**
     * This is the same paged assembly keyed by template category, with categoryId set on the
     * source before the list is built.
     */
    fun getTemplateList(categoryId: Int): PagedListState<EmailTemplateServer, PagedNetworkState> {
        val source = templateListDataSourceFactory.getDataSource()
        source.setCategoryId(categoryId)
        return PagedListState(
            pagedList = LivePagedListBuilder(templateListDataSourceFactory, getPagedListConfig()).build(),
            retry = { source.retry() },
            clear = { source.dispose() },
            initialState = source.getInitialStateLiveData(),
            paginatedState = source.getPaginatedStateLiveData(),
            initialRetryEvent = source.getRetryEvent()
        )
    }

    /**
     * contactId is sent as subscription_id within campaign id. The Response wrapper lets callers
     * check the status of a reply that has no body.
     */
    fun deleteContact(id: Int, contactId: Long): Single<Response<Void>> {
        return mailApiInterface.removeSubscriber(
            org_id = userLoginSession.getOrgId(),
            group_id = userLoginSession.groupId,
            campaign_id = id,
            subscription_id = contactId
        )
    }

    /**
     * The id is sent inside the ResendVerificationRequest body, not as a separate parameter.
     */
    fun resendVerification(id: Int): Single<Response<Void>> {
        return mailApiInterface.resendVerification(
            org_id = userLoginSession.getOrgId(),
            group_id = userLoginSession.groupId,
            body = ResendVerificationRequest(id)
        )
    }

    /**
     * Sends a single SendEmailRequest wrapped in a one-element list. The id becomes
     * emailTemplateId, and contentId, which may be null, is sent as headerId. The raw ResponseBody
     * is returned unparsed.
     */
    fun sendEmail(id: Int, contactIds: List<Long>, newContacts: List<NewContact>, contentId: Int?): Single<ResponseBody> {
        return mailApiInterface.sendEmails(
            orgId = userLoginSession.getOrgId(),
            groupId = userLoginSession.groupId,
            body = listOf(SendEmailRequest(
                emailTemplateId = id,
                contactIds = contactIds,
                newContacts = newContacts,
                headerId = contentId))
        )
    }
}
