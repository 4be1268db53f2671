/*
 * Internal exception type whose message is always the fixed text "Token Error".
 */
package com.lanteria.login.utils

internal class TokenErrorException: Exception("Token Error")
