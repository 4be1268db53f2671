/*
 * Enumerates the kinds of action card; Gson maps each constant to the JSON value in its
 * SerializedName.
 */
package com.lanteria.excelsior.models.actionlist

import com.google.gson.annotations.SerializedName

@Suppress("EnumEntryName")
enum class ActionCardType {
    @SerializedName("new_lead")
    NEW_LEAD,

    @SerializedName("publish_reminder")
    PUBLISH_REMINDER,

    @SerializedName("connect_mail_account")
    SETUP_MAIL,

    /**
     * With no SerializedName, Gson matches this constant by its own name.
     */
    CONTACTS_PERMISSION,

    @SerializedName("campaign")
    CAMPAIGN,

    @SerializedName("url")
    URL
}
