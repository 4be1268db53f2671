/*
 * Payload for creating a contact, where only first and last name are required.
 */
package com.lanteria.excelsior.models.contacts

class CreateContactRequest(
  private val firstName: String,
  private val lastName: String,
  private val preferredName: String?,
  private val phoneNumber: String?,
  private val email: String?,
  private val birthday: String?
)
