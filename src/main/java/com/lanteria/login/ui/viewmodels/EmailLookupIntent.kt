/*
 * Outcome of an email lookup, which decides the next login screen.
 */
package com.lanteria.login.ui.viewmodels

enum class EmailLookupIntent {
  INVALID_USER,
  ORG_SELECTION,
  PROVIDER_SELECTION,
  NO_MOBILE_ACCESS
}
