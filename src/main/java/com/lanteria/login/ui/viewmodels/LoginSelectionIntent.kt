/*
 * Possible next steps carried by LoginSelectionState.
 */
package com.lanteria.login.ui.viewmodels

enum class LoginSelectionIntent {
  PROVIDER_SELECTION,
  WEB_LOGIN,
  ACCESS_CODE_FRAG,
  SELECT_WORKSPACE,
  FINISH_LOGIN
}
