/*
 * Runs a paged search of contact identities by email; searchEmails swaps in a fresh PagedListState
 * from ContactsRepository and returns it.
 */
package com.lanteria.excelsior.viewmodels

import androidx.lifecycle.ViewModel
import com.lanteria.excelsior.models.PagedListState
import com.lanteria.excelsior.models.PagedNetworkState
import com.lanteria.excelsior.models.contacts.ContactIdentity
import com.lanteria.excelsior.services.ContactsRepository

class BusinessEmailsViewModel(private val contactsRepository: ContactsRepository) : ViewModel() {
    lateinit var businessContacts: PagedListState<ContactIdentity, PagedNetworkState>

    override fun onCleared() {
        super.onCleared()
        // Needs searchEmails to have run first, since this lateinit read throws if the property
        // was never set.
        businessContacts.clear()
    }

    fun searchEmails(searchTerm: String): PagedListState<ContactIdentity, PagedNetworkState> {
        businessContacts = contactsRepository.searchEmails(searchTerm)
        return businessContacts
    }

    fun retry() {
        businessContacts.retry()
    }
}
