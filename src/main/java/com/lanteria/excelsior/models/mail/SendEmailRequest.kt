/*
 * Request to send a template to existing contact ids and new contacts, with an optional header id.
 */
package com.lanteria.excelsior.models.mail

import com.google.gson.annotations.SerializedName

data class SendEmailRequest (
    @SerializedName("organization_content_id")
    val emailTemplateId: Int,
    val contactIds: List<Long>,
    val newContacts: List<NewContact>,
    @SerializedName("mail_template_id")
    val headerId: Int?
)
