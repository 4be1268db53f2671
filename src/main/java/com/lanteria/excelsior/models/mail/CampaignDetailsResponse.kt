/*
 * One page of email contents together with its paging metadata.
 */
package com.lanteria.excelsior.models.mail

data class CampaignDetailsResponse(val meta: CampaignDetailsMetaData,
                                   val data: List<EmailContent>)
