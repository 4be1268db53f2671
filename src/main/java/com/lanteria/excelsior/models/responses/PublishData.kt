/*
 * Carries the id, message text and url held in a PublishResponse.
 */
package com.lanteria.excelsior.models.responses

data class PublishData(
    var id: Int,
    var message: String,
    var url: String
)
