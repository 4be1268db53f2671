/*
 * Request body pairing a content id with a publish date, sent under snake_case keys through Gson.
 */
package com.lanteria.excelsior.models.actionlist

import com.google.gson.annotations.SerializedName

data class PublishReminderRequest(
  @SerializedName("organization_content_id") private val orgContentId: Long,
  @SerializedName("publish_on_date") private val publishOnDate: String
)
