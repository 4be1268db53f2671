/*
 * Immutable snapshot for the subscribers screen; defaults mean an empty list, status NONE and no
 * error.
 */
package com.lanteria.excelsior.viewmodels

import com.lanteria.excelsior.models.mail.CampaignSubscriber

data class BusinessSubscribersState(
        val campaignSubscribers: List<CampaignSubscriber> = ArrayList(),
        val loadingStatus: LoadingStatus = LoadingStatus.NONE,
        val error: Throwable? = null
)
