/*
 * Response holding the subscription date, which may be null.
 */
package com.lanteria.excelsior.models.actionlist

@Suppress("DataClassPrivateConstructor")
data class CampaignSubscribeResponse private constructor(
    private var subscribeDate: String?,
)
