/*
 * Tags which terms-of-service call, loading or accepting, produced an AcceptTosState.
 */
package com.lanteria.login.ui.viewmodels

enum class AcceptTosIntent {
  LOAD_TOS,
  ACCEPT_TOS
}
