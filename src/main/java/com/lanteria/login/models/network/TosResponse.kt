/*
 * Response model that holds an optional list of terms strings, null when absent.
 */
package com.lanteria.login.models.network

data class TosResponse(val tos: List<String>? = null)
