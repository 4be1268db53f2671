/*
 * Links a subscriber record id to a contact id and that contact's email.
 */
package com.lanteria.excelsior.models.mail

data class CampaignSubscriber(val id: Long,
                              val contactId: Long,
                              val contactEmail: String)
