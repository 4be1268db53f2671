/*
 * Pairs a PublishData with its PublishMetaData infractions map.
 */
package com.lanteria.excelsior.models.responses

data class PublishResponse(
    var data: PublishData,
    var meta: PublishMetaData
)
