/*
 * Pairs one ContentMetaData with the list of Content items it describes.
 */
package com.lanteria.excelsior.models.responses

import com.lanteria.excelsior.models.content.Content

data class ContentResponse(
    var meta: ContentMetaData,
    var data: List<Content>
)
