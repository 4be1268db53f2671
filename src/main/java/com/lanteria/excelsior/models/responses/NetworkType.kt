/*
 * Pairs a network's canonical name with its display name.
 */
package com.lanteria.excelsior.models.responses

data class NetworkType(
    var canonicalName: String,
    var displayName: String
)
