/*
 * Response holding a single private status string.
 */
package com.lanteria.excelsior.models.actionlist

@Suppress("DataClassPrivateConstructor")
data class NewLeadFollowUpResponse private constructor(
    private var status: String,
)
