/*
 * Holds paging data for an action list; Gson fills the private fields from count, current_page and
 * num_pages.
 */
package com.lanteria.excelsior.models.actionlist

import com.google.gson.annotations.SerializedName

@Suppress("DataClassPrivateConstructor")
data class ActionListMetaData private constructor(
    private var count: Int,
    @SerializedName("current_page")
    private var currentPage: Int,
    @SerializedName("num_pages")
    private var numPages: Int,
)
