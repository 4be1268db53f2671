/*
 * Error payload whose text Gson reads from either an error or a message key.
 */
package com.lanteria.excelsior.models.responses

import com.google.gson.annotations.SerializedName

data class ErrorBody(
    val code: Int = 0,
    @SerializedName(value = "error", alternate = ["message"])
    val error: String? = null
)
