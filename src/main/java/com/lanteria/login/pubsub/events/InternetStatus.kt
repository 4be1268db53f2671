/*
 * Wraps an integer status code, and its private connected flag is true only when status equals
 * CONNECTED (1).
 */
package com.lanteria.login.pubsub.events

data class InternetStatus(val status: Int) {

    @Retention(AnnotationRetention.SOURCE)
    annotation class StatusType

    @Suppress("UNUSED")
    companion object {
        const val CONNECTED = 1
    }

    private val connected : Boolean = (status == InternetStatus.CONNECTED)
}
