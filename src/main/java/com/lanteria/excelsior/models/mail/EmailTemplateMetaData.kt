package com.lanteria.excelsior.models.mail

import com.google.gson.annotations.SerializedName

/**
 *  This class represents mail template meta data
 */
data class EmailTemplateMetaData(
    private val count: Int,
    @SerializedName("page") val currentPage: Int,
    @SerializedName("total_pages") val totalPages: Int,
    private val total: Int
)
