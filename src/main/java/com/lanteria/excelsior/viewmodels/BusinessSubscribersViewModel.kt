/*
 * Manages the subscriber list of one email campaign, fixed at construction. loadSubscribers
 * fetches subscribers from MailRepository and publishes each outcome as a BusinessSubscribersState
 * on stateLiveData. addSubscriber posts the newly created subscriber to
 * subscriberResponseLiveData, while removeSubscriber only reports failures. searchContacts and
 * retry drive a separate paged email search from ContactsRepository, held in businessContacts.
 * Each request method returns its Disposable, so the caller owns cancelling it.
 */
package com.lanteria.excelsior.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanteria.excelsior.models.PagedListState
import com.lanteria.excelsior.models.PagedNetworkState
import com.lanteria.excelsior.models.contacts.ContactIdentity
import com.lanteria.excelsior.models.mail.AddSubscriberRequest
import com.lanteria.excelsior.models.mail.CampaignSubscriber
import com.lanteria.excelsior.models.mail.EmailCampaign
import com.lanteria.excelsior.services.ContactsRepository
import com.lanteria.excelsior.services.MailRepository
import com.lanteria.excelsior.utils.observeOnMainSingle
import com.lanteria.excelsior.utils.subscribeOnIoSingle
import com.lanteria.login.services.ErrorReportingService
import io.reactivex.disposables.Disposable

class BusinessSubscribersViewModel(private val mailRepository: MailRepository,
                                   private val contactsRepository: ContactsRepository,
                                   private val errorReportingService: ErrorReportingService,
                                   private val campaign: EmailCampaign) : ViewModel() {
    lateinit var businessContacts: PagedListState<ContactIdentity, PagedNetworkState>
    /**
     * Last list received by loadSubscribers; it starts empty and is replaced, not merged, on each
     * success.
     */
    private var campaignSubscribers: List<CampaignSubscriber> = ArrayList()
    val stateLiveData = MutableLiveData<BusinessSubscribersState>()
    /**
     * Carries one CampaignSubscriber per successful add, separate from the full list in
     * stateLiveData.
     */
    val subscriberResponseLiveData = MutableLiveData<CampaignSubscriber>()

    override fun onCleared() {
        super.onCleared()
        businessContacts.clear()
    }

    /**
     * Subscribes a single existing contact by wrapping contactId in a one-element list with no new
     * contacts. The posted CampaignSubscriber takes id and contactId from the first entry of the
     * response and the email from contactEmail. Failures are only recorded, so observers see
     * nothing.
     */
    fun addSubscriber(contactId: Long, contactEmail: String): Disposable {
        return mailRepository.addSubscriber(campaign.id, AddSubscriberRequest(contactIds = listOf(contactId), newContacts = emptyList()))
                .subscribeOnIoSingle()
                .observeOnMainSingle()
                .subscribe(
                        { list ->
                            subscriberResponseLiveData.value = CampaignSubscriber(list[0].id, list[0].contactId, contactEmail)
                        },
                        { error ->
                            errorReportingService.recordError(error)
                        }
                )
    }

    fun searchContacts(searchTerm: String): PagedListState<ContactIdentity, PagedNetworkState> {
        businessContacts = contactsRepository.searchEmails(searchTerm)
        return businessContacts
    }

    fun loadSubscribers(shouldShowProgressBar: Boolean): Disposable {
        // With shouldShowProgressBar false the load runs silently: no LOADING state is posted and
        // a failure is only recorded, leaving the previous state in place; success posts SUCCESS
        // either way.
        if (shouldShowProgressBar)
            stateLiveData.value = BusinessSubscribersState(
                    loadingStatus = LoadingStatus.LOADING
            )
        return mailRepository.getSubscriber(campaign.id)
                .subscribeOnIoSingle()
                .observeOnMainSingle()
                .subscribe(
                        { response ->
                            campaignSubscribers = response.data
                            stateLiveData.value = BusinessSubscribersState(
                                    campaignSubscribers = campaignSubscribers,
                                    loadingStatus = LoadingStatus.SUCCESS
                            )
                        },
                        { error ->
                            if (shouldShowProgressBar)
                                stateLiveData.value = BusinessSubscribersState(
                                        loadingStatus = LoadingStatus.ERROR,
                                        error = error
                                )
                            errorReportingService.recordError(error)
                        }
                )

    }

    /**
     * Success posts nothing, so stateLiveData keeps the removed subscriber until the list is
     * loaded again; failures go only to the error reporter.
     */
    fun removeSubscriber(subscriptionId: Long): Disposable {
        return mailRepository.deleteContact(campaign.id, subscriptionId)
                .subscribeOnIoSingle()
                .observeOnMainSingle()
                .subscribe(
                        { },
                        { error ->
                            errorReportingService.recordError(error)
                        }
                )
    }

    fun retry() {
        businessContacts.retry()
    }
}
