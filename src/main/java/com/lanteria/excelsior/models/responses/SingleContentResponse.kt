package com.lanteria.excelsior.models.responses

import com.lanteria.excelsior.models.content.Content

/**
 * Response class for a single content item.
 */
data class SingleContentResponse(
    var meta: ContentMetaData,
    var data: Content
)
