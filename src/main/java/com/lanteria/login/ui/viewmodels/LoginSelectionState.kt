/*
 * Data for the login-selection screen; every field except loadingStatus defaults to null, and
 * loadingStatus defaults to NONE.
 */
package com.lanteria.login.ui.viewmodels

import com.lanteria.login.models.network.MobileLoginInfo
import com.lanteria.login.models.network.OrgLoginProvider

data class LoginSelectionState(
  val loadingStatus: LoadingStatus = LoadingStatus.NONE,

  val loginSelectionIntent: LoginSelectionIntent? = null,
  val orgLoginProvider: OrgLoginProvider?= null,
  val mobileLoginInfo: MobileLoginInfo?= null,
  val error: Throwable?= null
)
