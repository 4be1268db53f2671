/*
 * Event holding an integer reason code that stays private to the instance.
 */
package com.lanteria.login.pubsub.events

class UserLoggedOffEvent(private val reason: Int)
