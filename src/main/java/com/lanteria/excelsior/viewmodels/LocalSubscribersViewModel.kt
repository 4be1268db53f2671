/*
 * Backs a screen that pairs a campaign's existing subscribers, fetched from the mail repository,
 * with a paged, searchable list of local subscribers built on the app's content resolver.
 * Subscriber loads publish LocalSubscribersState to stateLiveData, while a successful add
 * publishes only the new subscriber to subscriberResponseLiveData. Each network call returns its
 * Disposable, and the caller must dispose of it. searchSubscribers must run before
 * localSubscribersList is read.
 */
package com.lanteria.excelsior.viewmodels

import android.app.Application
import android.content.ContentResolver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.lanteria.excelsior.models.mail.AddSubscriberRequest
import com.lanteria.excelsior.models.mail.CampaignSubscriber
import com.lanteria.excelsior.models.mail.EmailCampaign
import com.lanteria.excelsior.models.mail.LocalSubscriber
import com.lanteria.excelsior.services.MailRepository
import com.lanteria.excelsior.utils.observeOnMainSingle
import com.lanteria.login.services.ErrorReportingService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class LocalSubscribersViewModel(
    application: Application,
    private val mailRepository: MailRepository,
    private val errorReportingService: ErrorReportingService,
    private val campaign: EmailCampaign
) : ViewModel() {


    /**
     * Unset until searchSubscribers runs, so reading it earlier throws; each search swaps in a new
     * LiveData, so observers must re-attach to the new instance.
     */
    lateinit var localSubscribersList: LiveData<PagedList<LocalSubscriber>>
    private var contentResolver: ContentResolver = application.contentResolver
    /**
     * Holds the last list loaded by loadSubscribers; it starts empty.
     */
    private var campaignSubscribers: List<CampaignSubscriber> = ArrayList()
    val emailsLiveData = MutableLiveData<List<String>>()
    val stateLiveData = MutableLiveData<LocalSubscribersState>()
    val subscriberResponseLiveData = MutableLiveData<CampaignSubscriber>()

    /**
     * Builds the posted subscriber from the first response entry and the first new contact's
     * email, so it expects a single-contact request; failures are only reported and leave every
     * LiveData unchanged.
     */
    fun addSubscriber(addSubscriberRequest: AddSubscriberRequest): Disposable {
        return mailRepository.addSubscriber(campaign.id, addSubscriberRequest)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                subscriberResponseLiveData.setValue(CampaignSubscriber(response[0].id,response[0].contactId,addSubscriberRequest.newContacts[0].email))
            }, { error ->
                errorReportingService.recordError(error)
            }
            )
    }

    /**
     * Success is ignored, so no LiveData changes here; callers must reload subscribers to see the
     * removal.
     */
    fun removeSubscriber(subscriptionId: Long): Disposable {
        return mailRepository
            .deleteContact(
                campaign.id,
                subscriptionId
            )
            .observeOnMainSingle()
            .subscribe({}, {
                errorReportingService.recordError(it)
            })
    }

    fun searchSubscribers(searchTerm: String) {
        // With PAGE_SIZE 25, the first load asks for 50 items and each later page for 25;
        // placeholders are off, so the list only grows as pages arrive.
        val pagedListConfig: PagedList.Config = PagedList.Config.Builder()
            .setPageSize(PAGE_SIZE)
            .setInitialLoadSizeHint(PAGE_SIZE * 2)
            .setEnablePlaceholders(false)
            .build()
        val factory = LocalSubscribersDataSourceFactory(searchTerm,contentResolver)
        localSubscribersList =  LivePagedListBuilder<Int,LocalSubscriber>(factory,pagedListConfig ).build()
    }

    fun loadSubscribers(shouldShowProgressBar:Boolean): Disposable {

        // Silent refreshes skip LOADING and, if they fail, keep whatever state was shown before.
        if(shouldShowProgressBar) stateLiveData.setValue(LocalSubscribersState(loadingStatus = LoadingStatus.LOADING))

        return mailRepository
            .getSubscriber(campaign.id)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                campaignSubscribers = response.data
                // Success always publishes, even on silent refreshes, and replaces any earlier
                // error state.
                stateLiveData.setValue(LocalSubscribersState(campaignSubscribers = campaignSubscribers,loadingStatus = LoadingStatus.SUCCESS))
            }, { error ->
                if(shouldShowProgressBar) {
                    stateLiveData.setValue(LocalSubscribersState(loadingStatus = LoadingStatus.ERROR, error = error))
                }
                errorReportingService.recordError(error)

            }
            )
    }

    companion object {
        private const val PAGE_SIZE = 25
    }
}
