/*
 * Immutable snapshot of one contact with its identities split into phone, email and social lists;
 * loading status and error default to NONE and null.
 */
package com.lanteria.excelsior.viewmodels

import com.lanteria.excelsior.models.contacts.Contact
import com.lanteria.excelsior.models.contacts.ContactIdentity

data class ContactDetailsState
(
    val contact: Contact = Contact(
    ),

    val phoneIdentities: List<ContactIdentity>,
    val emailIdentities: List<ContactIdentity>,
    val socialIdentities: List<ContactIdentity>,

    val loadingStatus: LoadingStatus = LoadingStatus.NONE,
    val error: Throwable? = null
)
