/*
 * Shows paged device contacts by display name and turns a tapped row into a Contact marked as
 * local. Each bind starts a lookup of the contact's identities in ContactsRepository on an IO
 * thread and receives the result on the main thread. The mail icon is shown when any identity has
 * type "email". A tap hands over whatever identities have arrived by then, which may still be
 * none.
 */
package com.lanteria.excelsior.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.lanteria.excelsior.R
import com.lanteria.excelsior.models.contacts.Contact
import com.lanteria.excelsior.models.contacts.ContactIdentity
import com.lanteria.excelsior.services.ContactsRepository
import com.lanteria.excelsior.utils.NameUtils
import com.lanteria.excelsior.utils.observeOnMainSingle
import com.lanteria.excelsior.utils.setVisible
import com.lanteria.excelsior.utils.subscribeOnIoSingle
import com.lanteria.excelsior.utils.throttleFirstWindow
import com.lanteria.excelsior.viewmodels.LocalContact
import com.jakewharton.rxbinding2.view.clicks
import timber.log.Timber
import kotlinx.android.synthetic.main.item_business_contact.view.*

class LocalContactsAdapter(
    private val contactsRepository: ContactsRepository
) : PagedListAdapter<LocalContact, LocalContactsAdapter.LocalContactsViewHolder>(
    diffCallback
) {
    // Emits the Contact built from the tapped row; setValue requires the main thread.
    private val contactSelection = MutableLiveData<Contact>()

    fun getContactSelection() = contactSelection


    override fun onBindViewHolder(holder: LocalContactsViewHolder, position: Int) {
        // getItem may be null for a position not yet loaded; bind still runs and leaves the name
        // empty.
        holder.bind(getItem(position))
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        LocalContactsViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_business_contact,
                parent,
                false
            )
        )

    inner class LocalContactsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        // Points at the identity list of the latest bind, and the click handler reads this field
        // when the tap happens.
        private var contactIdentities = mutableListOf<ContactIdentity>()
        fun bind(contact: LocalContact?) {
            // A recycled holder must not keep the identities of the contact it showed before
            val identities = mutableListOf<ContactIdentity>()
            contactIdentities = identities
            // Stays hidden until the lookup confirms an email identity.
            itemView.ivMailIcon.setVisible(false)
            itemView.tvContactName.text = contact?.displayName
            itemView.clicks()
                .throttleFirstWindow()
                .subscribe {
                    // name goes through toString, so a null display name becomes the text "null";
                    // lastName is derived from the display name, not from a last-name field.
                    contactSelection.setValue(
                        Contact(
                            contactIdentities = contactIdentities,
                            name = contact?.displayName.toString(),
                            firstName = NameUtils.firstName(contact?.firstName),
                            lastName = NameUtils.lastName(contact?.displayName),
                            isLocal = true
                        )
                    )
                }
            // The lookup runs only when both the contact and its id are non-null.
            contact?.id?.toLong()?.let { contactId ->
                contactsRepository.getContactIdentities(contactId)
                    .subscribeOnIoSingle()
                    .observeOnMainSingle()
                    .subscribe({
                        identities.addAll(it)
                        // A result that arrives after the holder was rebound still fills its own
                        // list but leaves the icon alone, because contactIdentities now points at
                        // the newer list.
                        if (identities === contactIdentities) {
                            itemView.ivMailIcon.setVisible(identities.any { identity -> identity.contactIdentityType == "email" })
                        }
                    }, { throwable ->
                        Timber.e(throwable)
                    })
            }
        }
    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<LocalContact>() {
            // Items count as the same only when equal as whole objects, while contents are
            // compared by id alone.
            override fun areItemsTheSame(oldItem: LocalContact, newItem: LocalContact) =
                oldItem == newItem

            override fun areContentsTheSame(oldItem: LocalContact, newItem: LocalContact) =
                oldItem.id == newItem.id

        }
    }
}
