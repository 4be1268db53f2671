// Reply body of a campaign's subscriptions endpoint: the subscribers sit under data.
package com.lanteria.excelsior.models.mail

data class SubscriberResponse(val data: List<CampaignSubscriber>)
