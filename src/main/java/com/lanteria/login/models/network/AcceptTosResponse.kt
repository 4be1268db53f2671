package com.lanteria.login.models.network

/**
 * Contains the server's response state about the status of the TOS acceptance.
 */
data class AcceptTosResponse(private var message: String? = null)
