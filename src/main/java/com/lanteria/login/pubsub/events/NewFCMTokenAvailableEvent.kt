/*
 * Event object pairing an integer user id with an FCM token string.
 */
package com.lanteria.login.pubsub.events

class NewFCMTokenAvailableEvent(val userId : Int, val fcmToken : String)
