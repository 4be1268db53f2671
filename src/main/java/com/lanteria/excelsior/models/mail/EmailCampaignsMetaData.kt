/*
 * Paging metadata for the campaign list: an item count, the current page and the page total, read
 * from current_page and num_pages.
 */
package com.lanteria.excelsior.models.mail

import com.google.gson.annotations.SerializedName

data class EmailCampaignsMetaData(var count: Int = 0,
                                  @SerializedName("current_page") var currentPage: Int = 0,
                                  @SerializedName("num_pages") var totalPages: Int = 0)
