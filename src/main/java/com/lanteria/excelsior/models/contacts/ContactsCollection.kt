/*
 * A page of contacts paired with its metadata, both defaulting to empty.
 */
package com.lanteria.excelsior.models.contacts

data class ContactsCollection(
  val meta: ContactsMetaData = ContactsMetaData("", 0, 0),
  val data: List<Contact> = emptyList()
)
