/*
 * Outcome of a contact edit: the contact, its loading status and any error, all defaulted.
 */
package com.lanteria.excelsior.viewmodels

import com.lanteria.excelsior.models.contacts.Contact

data class EditContactState
(
        val contact: Contact = Contact(),

        val loadingStatus: LoadingStatus = LoadingStatus.NONE,
        val error: Throwable? = null
)
