/*
 * Event object carrying the integer id of a selected group.
 */
package com.lanteria.login.pubsub.events

class GroupSelectedEvent(val groupId : Int)
