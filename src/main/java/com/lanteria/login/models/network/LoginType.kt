/*
 * Login provider kinds. Gson maps the lowercase serialized names to these constants.
 */
package com.lanteria.login.models.network

import com.google.gson.annotations.SerializedName

enum class LoginType {
    @SerializedName("facebook")
    FACEBOOK,
    @SerializedName("linkedin")
    LINKEDIN,
    @SerializedName("saml2")
    SAML2,
    @SerializedName("openid")
    OPENID
}
