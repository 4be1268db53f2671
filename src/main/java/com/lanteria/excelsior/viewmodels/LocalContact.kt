/*
 * Device contact row: display name, structured first and last name, id and identities.
 */
package com.lanteria.excelsior.viewmodels

import com.lanteria.excelsior.models.contacts.ContactIdentity

data class LocalContact(
    val displayName: String?,
    val firstName: String?,
    val lastName: String?,
    val id: Long?,
    val identities: List<ContactIdentity> = emptyList()
)
