/*
 * Holds the page number, page count, network types and per-network peak times that accompany a
 * content list.
 */
package com.lanteria.excelsior.models.responses

data class ContentMetaData(
    var page: Int,
    var totalPages: Int,
    var networkTypes: List<NetworkType>,
    var peakTimes: PeakTimes
)
