/*
 * Campaign kinds, which Gson reads from JSON as "dynamic" or "relative".
 */
package com.lanteria.excelsior.models.actionlist

import com.google.gson.annotations.SerializedName

@Suppress("EnumEntryName")
enum class CampaignType {
    @SerializedName("dynamic")
    DYNAMIC,

    @SerializedName("relative")
    RELATIVE,
}
