/*
 * Holds the paged email-template list for an asset. loadTemplates must run before onCleared or
 * refresh, because both read the lateinit list state and would throw if it is still unset.
 */
package com.lanteria.excelsior.viewmodels

import androidx.lifecycle.ViewModel
import com.lanteria.excelsior.models.PagedListState
import com.lanteria.excelsior.models.PagedNetworkState
import com.lanteria.excelsior.models.mail.EmailTemplateServer
import com.lanteria.excelsior.services.MailRepository

/**
 * ViewModel holding the paged list of email templates.
 */
class TemplateListViewModel(private val mailRepository: MailRepository) : ViewModel() {

    lateinit var emailTemplates: PagedListState<EmailTemplateServer, PagedNetworkState>

    override fun onCleared() {
        super.onCleared()
        emailTemplates.clear()
    }

    fun loadTemplates(assetId: Int) : PagedListState<EmailTemplateServer, PagedNetworkState> {
        emailTemplates = mailRepository.getTemplateList(assetId)

        return emailTemplates
    }

    fun refresh(){
        // Delegates to the list state's own retry; this method starts no new load.
        emailTemplates.retry()
    }
}
