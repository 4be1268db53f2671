/*
 * An empty singleton object with no members and no keys.
 */
package com.lanteria.login.common

object SharedPrefKeys
