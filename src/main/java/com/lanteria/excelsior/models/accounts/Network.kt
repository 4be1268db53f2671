/*
 * The social networks an account can belong to, mapped by Gson from lowercase JSON names.
 */
package com.lanteria.excelsior.models.accounts

import com.google.gson.annotations.SerializedName

enum class Network {
    @SerializedName("facebook") FACEBOOK,
    @SerializedName("twitter") TWITTER,
    /**
     * Gson reads both "poly" and "third_party" as POLY, and always writes "poly".
     */
    @SerializedName(value = "poly", alternate = ["third_party"]) POLY,
    @SerializedName("grail") GRAIL,
    @SerializedName("linkedin") LINKEDIN,
    @SerializedName("instagram") INSTAGRAM,
    @SerializedName("google_my_business") GOOGLE_MY_BUSINESS,
    /**
     * OTHER has no annotation, so Gson uses the name "OTHER". An unrecognized string becomes null,
     * not OTHER.
     */
    OTHER,
}
