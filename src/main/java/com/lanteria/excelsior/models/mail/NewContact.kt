/*
 * Describes a contact to be created when sending mail; the phone number may be absent.
 */
package com.lanteria.excelsior.models.mail

data class NewContact(
    val firstName: String,
    val lastName: String,
    val email: String,
    val phoneNumber: String?
)
