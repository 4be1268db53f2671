/*
 * Holds one contact, sorts its identities into a ContactDetailsState and publishes it through
 * LiveData, first at construction and again after each successful reload. loadContact reads the id
 * from the current state, so it relies on init having already published a state. A successful
 * reload swaps the stored contact and rebuilds the state. A failed reload is only passed to the
 * error reporter and leaves the state unchanged.
 */
package com.lanteria.excelsior.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.lanteria.excelsior.models.contacts.Contact
import com.lanteria.excelsior.models.contacts.ContactIdentity
import com.lanteria.excelsior.services.ContactsRepository
import com.lanteria.excelsior.utils.observeOnMainSingle
import com.lanteria.login.utils.observeOnMainThread
import com.lanteria.login.services.ErrorReportingService
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

class ContactDetailsViewModel
(
    private var contact: Contact,
    private val contactsRepository: ContactsRepository,
    private val errorHandler: ErrorReportingService
)
    : ViewModel()
{

    //-------------------------------------------------------------------------------------------
    // observable state

    private val stateLiveData = MutableLiveData<ContactDetailsState>()


    // Exposes the mutable holder itself, so observers and any outside writer share this same
    // instance.
    val state: MutableLiveData<ContactDetailsState>
        get() = stateLiveData


    //-------------------------------------------------------------------------------------------
    // initialization

    init
    {
        // Publishes the first state synchronously, which loadContact needs in order to find the
        // contact id.
        updateState()
    }


    //-------------------------------------------------------------------------------------------
    // methods

    private fun updateState()
    {
        val phoneIdentities = ArrayList<ContactIdentity>()
        val emailIdentities = ArrayList<ContactIdentity>()
        val socialIdentities = ArrayList<ContactIdentity>()

        for (identity in contact.contactIdentities)
        {
            // Types are matched exactly. Any type other than the five listed, including "Email"
            // written in another case, lands in none of the three lists.
            when (identity.contactIdentityType)
            {
                "email" -> emailIdentities.add(identity)
                "phone" -> phoneIdentities.add(identity)
                "facebook",
                "twitter",
                "linkedin" -> socialIdentities.add(identity)
            }
        }

        stateLiveData.value = ContactDetailsState(contact, phoneIdentities, emailIdentities, socialIdentities)
    }


    //-------------------------------------------------------------------------------------------
    // load

    fun loadContact(): Disposable
    {
        // fetch the contact from the server
        val contactIdentity = this.state.value?.contact?.id
        return contactIdentity?.let {
            // Here it is the non-null id taken from the current state; a missing state or null id
            // falls through to the run block below.
            contactsRepository.getContact(it.toLong())
                .observeOnMainSingle()
                .subscribe(
                    { onContactLoaded(this, it) },
                    { onContactLoadError(this, it) }
                )
        } ?:
        run {
            // With no id, the problem is recorded and a Disposable from a single-item Observable
            // is returned, so callers still receive something to dispose.
            errorHandler.recordError(IllegalStateException("Contact Id is null."))
            Observable.just(Unit)
                .observeOnMainThread()
                .subscribe()
        }

    }


    //-------------------------------------------------------------------------------------------
    // private methods

    private fun onContactLoaded(viewModel: ContactDetailsViewModel, contact: Contact)
    {
        viewModel.contact = contact
        viewModel.updateState()
    }


    private fun onContactLoadError(viewModel: ContactDetailsViewModel, error: Throwable)
    {
        viewModel.errorHandler.recordError(error)
    }
}
