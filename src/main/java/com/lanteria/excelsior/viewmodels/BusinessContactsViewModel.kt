/*
 * Runs a paged contact search for the UI; each searchContacts call replaces the stored
 * PagedListState, and retry and onCleared act on the latest one.
 */
package com.lanteria.excelsior.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.lanteria.excelsior.models.PagedListState
import com.lanteria.excelsior.models.PagedNetworkState
import com.lanteria.excelsior.models.contacts.Contact
import com.lanteria.excelsior.services.ContactsRepository

class BusinessContactsViewModel(application: Application, private val contactsRepository: ContactsRepository) : AndroidViewModel(application) {
    /**
     * Set only by searchContacts; reading it through retry or onCleared before any search throws,
     * as with any unset lateinit.
     */
    lateinit var businessContacts: PagedListState<Contact, PagedNetworkState>

    override fun onCleared() {
        super.onCleared()
        businessContacts.clear()
    }

    fun searchContacts(searchTerm: String): PagedListState<Contact, PagedNetworkState> {
        businessContacts = contactsRepository.searchContacts(searchTerm)
        return businessContacts
    }

    fun retry() {
        businessContacts.retry()
    }
}
