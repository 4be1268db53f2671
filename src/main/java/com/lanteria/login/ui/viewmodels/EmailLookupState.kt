/*
 * State from EmailLookupViewModel; loginProviders is filled only for ORG_SELECTION and
 * PROVIDER_SELECTION.
 */
package com.lanteria.login.ui.viewmodels

import com.lanteria.login.models.network.OrgLoginProvider

data class EmailLookupState(
  val loadingStatus: LoadingStatus = LoadingStatus.NONE,
  val loginProviders: List<OrgLoginProvider> = emptyList(),
  val emailLookupIntent: EmailLookupIntent? = null,
  val error: Throwable? = null
)
