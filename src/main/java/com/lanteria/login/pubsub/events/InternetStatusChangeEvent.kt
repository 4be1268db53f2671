/*
 * Event object wrapping a single InternetStatus value for its subscribers.
 */
package com.lanteria.login.pubsub.events

class InternetStatusChangeEvent(val internetStatus: InternetStatus)
