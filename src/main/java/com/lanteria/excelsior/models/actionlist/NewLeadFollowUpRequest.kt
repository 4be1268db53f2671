/*
 * Request body naming a referent and the contacts to follow up, which are serialized under
 * "contacts".
 */
package com.lanteria.excelsior.models.actionlist

import com.google.gson.annotations.SerializedName

@Suppress("DataClassPrivateConstructor")
data class NewLeadFollowUpRequest constructor(
    private val referentId: String,
    @SerializedName("contacts")
    private val newLeadContactIds: List<NewLeadContactId>
)
