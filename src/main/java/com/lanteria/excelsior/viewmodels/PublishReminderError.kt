/*
 * Optional failure plus the action card id it concerns, both null by default.
 */
package com.lanteria.excelsior.viewmodels

data class PublishReminderError(
    val error: Throwable? = null,
    val actionCardId: Int? = null)
