/*
 * Request body that adds subscribers both by existing contact ids and as new contacts, sent under
 * the snake_case JSON keys.
 */
package com.lanteria.excelsior.models.mail

import com.google.gson.annotations.SerializedName

data class AddSubscriberRequest(@SerializedName("contact_ids") val contactIds: List<Long>,
                                @SerializedName("new_contacts") val newContacts: List<LocalSubscriber>)
