/*
 * Lists the states an email can be in; Gson maps each to its lowercase string.
 */
package com.lanteria.excelsior.models.mail

import com.google.gson.annotations.SerializedName

enum class EmailStatus {
    @SerializedName("scheduled") SCHEDULED,
    @SerializedName("sending") SENDING,
    @SerializedName("sent") SENT,
    @SerializedName("draft") DRAFT
}
