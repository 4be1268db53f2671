/*
 * Account capabilities, which Gson maps from lowercase JSON strings onto these constants.
 */
package com.lanteria.excelsior.models.accounts

import com.google.gson.annotations.SerializedName

enum class Capability {
    @SerializedName("protect") PROTECT,
    @SerializedName("publish") PUBLISH,
    @SerializedName("signals") SIGNALS,
    @SerializedName("ads") ADS,
}
