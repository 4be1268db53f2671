/*
 * One page of email campaigns together with its paging metadata.
 */
package com.lanteria.excelsior.models.mail

data class EmailCampaignsResponse(var meta: EmailCampaignsMetaData,
                                  var data: List<EmailCampaign>)
