/*
 * Loads pages of scheduled emails from MailRepository and keeps the latest PagedListState. refresh
 * invokes its retry callback, and onCleared invokes its clear callback.
 */
package com.lanteria.excelsior.viewmodels

import androidx.lifecycle.ViewModel
import com.lanteria.excelsior.models.PagedListState
import com.lanteria.excelsior.models.PagedNetworkState
import com.lanteria.excelsior.models.mail.EmailContent
import com.lanteria.excelsior.services.MailRepository

class ScheduledEmailsViewModel(private val mailRepository: MailRepository) : ViewModel() {
    /**
     * Until loadPage has run, reading this lateinit property in refresh or onCleared throws
     * UninitializedPropertyAccessException.
     */
    lateinit var contentItems: PagedListState<EmailContent, PagedNetworkState>

    override fun onCleared() {
        super.onCleared()
        contentItems.clear.invoke()
    }

    fun loadPage(page: Int): PagedListState<EmailContent, PagedNetworkState> {
        contentItems = mailRepository.getScheduledEmails(page)
        return contentItems
    }

    fun refresh() {
        contentItems.retry.invoke()
    }
}
