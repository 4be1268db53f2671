package com.lanteria.login.pubsub

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import java.util.concurrent.ConcurrentHashMap

/**
 * A simple way to share events between objects, without unnecessary coupling.
 * Exposes pubsub methods to "hot-listen" for de-coupled messaging among objects.
 *
 * Uses Event subscriptions wrapped by Rx to support multiple subscribers.
 */
class EventBus {
    // Internal storage for our eventbus subscriptions
    private val subjects: ConcurrentHashMap<Class<*>, Subject<Any>> = ConcurrentHashMap()

    /**
     * Creates the subject for a class on first use. The second lookup inside the lock keeps two
     * threads from both creating one for the same class.
     */
    private fun <T> subjectFor(c: Class<T>): Subject<Any> {
        var subject = subjects[c]
        if (subject == null) {
            synchronized(c) {
                subject = subjects[c]
                if (subject == null) {
                    subject = PublishSubject.create<Any>().toSerialized()
                    subjects[c] = subject!!
                }
            }
        }

        return subject!!
    }

    /**
     * Acts as a "Hot" listener for a particular event.
     * @param eventType - the event class - e.g. UserLoggedInEvent::class.java
     */
    fun <T> observe(eventType: Class<T>): Observable<T> {
        // The cast is unchecked. Only events whose runtime class is exactly eventType are posted
        // to this subject.
        val o : Observable<T> = subjectFor(eventType) as Subject<T>
        // hide() stops callers from casting the result back to a Subject and pushing events
        // themselves.
        return o.hide()
    }

    /**
     * Publish the event to an eventBus
     */
    fun post(event : Any) {
        // The key is the event's exact runtime class. Subscribers to a supertype or interface do
        // not receive it.
        subjectFor(event.javaClass).onNext(event)
    }
}
