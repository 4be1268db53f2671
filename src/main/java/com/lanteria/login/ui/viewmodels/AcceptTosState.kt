/*
 * The terms screen observes this; tosString is set only after terms load successfully.
 */
package com.lanteria.login.ui.viewmodels

data class AcceptTosState(
  val loadingStatus: LoadingStatus = LoadingStatus.NONE,
  val error: Throwable? = null,
  val tosString: String? = null,
  val intent: AcceptTosIntent? = null
)
