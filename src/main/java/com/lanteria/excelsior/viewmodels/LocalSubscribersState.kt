/*
 * Immutable snapshot of the local subscribers screen: the campaign's subscribers, their load
 * status and any error.
 */
package com.lanteria.excelsior.viewmodels

import com.lanteria.excelsior.models.mail.CampaignSubscriber

data class LocalSubscribersState(
    val campaignSubscribers:List<CampaignSubscriber> = ArrayList(),
    val loadingStatus: LoadingStatus = LoadingStatus.NONE,
    val error: Throwable? = null
)
