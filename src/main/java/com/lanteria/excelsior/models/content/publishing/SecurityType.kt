/*
 * Security modes, mapped by Gson to the JSON strings "disabled" or "biometric".
 */
package com.lanteria.excelsior.models.content.publishing

import com.google.gson.annotations.SerializedName

enum class SecurityType {
    @SerializedName("disabled")
    DISABLED,
    @SerializedName("biometric")
    BIOMETRIC
}
