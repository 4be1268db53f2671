/*
 * Request body with a name and an email address that is serialized under the JSON key service_id.
 */
package com.lanteria.excelsior.models.mail

import com.google.gson.annotations.SerializedName

data class CreateEmailAccountRequest(@SerializedName("service_id") val email: String,
                                     val name: String)
