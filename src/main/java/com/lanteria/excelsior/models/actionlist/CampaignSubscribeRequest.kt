/*
 * Request body carrying the asset ids for a campaign subscription.
 */
package com.lanteria.excelsior.models.actionlist

@Suppress("DataClassPrivateConstructor")
data class CampaignSubscribeRequest constructor(
    private val assetIds: List<Int>,
)
