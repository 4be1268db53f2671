/*
 * Contact with a required display name and email; the id, first and last name, and phone number
 * are optional and default to null.
 */
package com.lanteria.excelsior.models.mail

data class EmailContact(val id: Long? = null,
                        val firstName: String? = null,
                        val lastName: String? = null,
                        val displayName: String,
                        val email: String,
                        val phoneNumber: String? = null)
