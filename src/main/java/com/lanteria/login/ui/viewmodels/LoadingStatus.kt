/*
 * Request phase; NONE is the default before any call starts.
 */
package com.lanteria.login.ui.viewmodels

enum class LoadingStatus {
  NONE,
  LOADING,
  SUCCESS,
  ERROR
}
