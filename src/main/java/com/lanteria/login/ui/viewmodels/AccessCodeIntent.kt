/*
 * Where the access-code screen goes after a successful login.
 */
package com.lanteria.login.ui.viewmodels

enum class AccessCodeIntent {
  SELECT_WORKSPACE,
  FINISH_LOGIN
}
