/*
 * Holds one subscriber's email address together with their first and last name.
 */
package com.lanteria.excelsior.models.mail

data class LocalSubscriber(
    val email: String,
    val first_name: String,
    val last_name: String
)
