package com.lanteria.excelsior.models.requests

import com.google.gson.annotations.SerializedName

/**
 * Request class for publishing content.
 */
data class ContentRequest(
    val assetIds: List<Int>?,
    val message: String,
    val publishOnTimestamp: Long?,
    @SerializedName("use_recommended_times")
    val shouldUseRecommendedTimes: Boolean?,
    @SerializedName("request_pre_approval")
    val shouldRequestPreapproval: Boolean?,
    val organizationContentId: Int?,
    val downloadableFileId: Int?,
    val link: String?,
    val linkTitle: String,
    val linkSummary: String,
    val linkThumbnailUrl: String?,
    val attestationId: Int?
)
