/*
 * Wraps one contact id as a Long; follow-up requests send a list of these.
 */
package com.lanteria.excelsior.models.actionlist

@Suppress("DataClassPrivateConstructor")
data class NewLeadContactId(
    private val contactId: Long,
)
