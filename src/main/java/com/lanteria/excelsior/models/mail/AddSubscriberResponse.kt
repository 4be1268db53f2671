/*
 * Pairs a record id with a contact id, both defaulting to zero.
 */
package com.lanteria.excelsior.models.mail

data class AddSubscriberResponse(
        var id: Long = 0,
        var contactId: Long = 0
)
