/*
 * Paging details of a template category listing: item count, current page and total pages, read
 * from the current_page and num_pages keys.
 */
package com.lanteria.excelsior.models.mail

import com.google.gson.annotations.SerializedName

data class TemplateCategoriesMetaData (
    private var count: Int,
    @SerializedName("current_page")
    private var currentPage: Int,
    @SerializedName("num_pages")
    private var totalPages: Int
)
