/*
 * Email account as read from JSON, where serviceId and groupId map to service_id and group_id. The
 * constructor gives assetId and id a default of zero and verified a default of false.
 */
package com.lanteria.excelsior.models.mail

import com.google.gson.annotations.SerializedName

data class EmailAccount(var assetId: Int = 0,
                        var permalink: String,
                        var photo: String,
                        @SerializedName("service_id") var serviceId: String,
                        @SerializedName("group_id") var groupId: String,
                        var id: Int = 0,
                        var name: String,
                        var verified: Boolean = false)
