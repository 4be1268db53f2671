/*
 * Marker event with no fields, so its class alone identifies it.
 */
package com.lanteria.login.pubsub.events

class UserLoggedInEvent
