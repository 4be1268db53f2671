/*
 * Fetches a paged list of email campaigns from the mail repository, keeps the latest one, and
 * forwards retry and clear calls to it.
 */
package com.lanteria.excelsior.viewmodels

import androidx.lifecycle.ViewModel
import com.lanteria.excelsior.models.PagedListState
import com.lanteria.excelsior.models.PagedNetworkState
import com.lanteria.excelsior.models.mail.EmailCampaign
import com.lanteria.excelsior.services.MailRepository

class EmailCampaignsViewModel(
        private val mailRepository: MailRepository)
    : ViewModel()
{

    //-------------------------------------------------------------------------------------------
    // properties

    var campaigns: PagedListState<EmailCampaign, PagedNetworkState>? = null
        private set


    //-------------------------------------------------------------------------------------------
    // lifecycle methods

    override fun onCleared()
    {
        super.onCleared()
        // Clear runs only when a list has been fetched and that list has a clear callback.
        campaigns?.clear?.invoke()
    }


    //-------------------------------------------------------------------------------------------
    // methods

    fun fetchCampaigns(): PagedListState<EmailCampaign, PagedNetworkState>
    {
        // Each call replaces the held list with a new one from the repository.
        campaigns = mailRepository.getEmailCampaigns()
        return campaigns!!
    }

    fun retry()
    {
        // Does nothing before the first fetch or when the list has no retry callback.
        campaigns?.retry?.invoke()
    }
}
