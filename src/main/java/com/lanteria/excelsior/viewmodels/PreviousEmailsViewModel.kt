/*
 * Loads previous emails page by page from MailRepository, keeps the latest paged state, retries it
 * on refresh and clears it when the ViewModel is cleared.
 */
package com.lanteria.excelsior.viewmodels

import androidx.lifecycle.ViewModel
import com.lanteria.excelsior.models.PagedListState
import com.lanteria.excelsior.models.PagedNetworkState
import com.lanteria.excelsior.models.mail.EmailContent
import com.lanteria.excelsior.services.MailRepository

class PreviousEmailsViewModel(private val mailRepository: MailRepository) : ViewModel() {
    /**
     * Set only by loadPage, so calling refresh, or letting onCleared run, before any page loads
     * throws.
     */
    lateinit var contentItems: PagedListState<EmailContent, PagedNetworkState>

    override fun onCleared() {
        super.onCleared()
        contentItems.clear()
    }

    fun loadPage(page: Int) = mailRepository.getPreviousEmails(page).also { contentItems = it }

    fun refresh() {
        contentItems.retry()
    }
}
