/*
 * Declares SharedPrefKeys as an object with no members.
 */
package com.lanteria.excelsior.common

object SharedPrefKeys
