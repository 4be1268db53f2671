/*
 * Result of sending an email: whether to show the sent message, and any error.
 */
package com.lanteria.excelsior.viewmodels

data class SendEmailState(
    val shouldShowEmailSentMessage: Boolean = false,
    val error: Throwable? = null
)
