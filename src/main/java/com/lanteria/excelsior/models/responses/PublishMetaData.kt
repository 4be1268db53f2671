/*
 * Holds infractions as lists of strings grouped under string keys.
 */
package com.lanteria.excelsior.models.responses

data class PublishMetaData(
    var infractions: Map<String, List<String>>
)
