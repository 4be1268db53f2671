/*
 * Paging metadata holding the next link, cursor and total count, all with defaults.
 */
package com.lanteria.excelsior.models.contacts

data class ContactsMetaData(
  private val nextLink: String? = "",
  val cursor: Int? = 0,
  val total: Int = 0
)
