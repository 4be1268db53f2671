/*
 * State posted by AccessCodeViewModel; intent is set only on success.
 */
package com.lanteria.login.ui.viewmodels

data class AccessCodeState(
  val loadingStatus: LoadingStatus = LoadingStatus.NONE,
  val intent: AccessCodeIntent? = null,
  val error: Throwable? = null
)
