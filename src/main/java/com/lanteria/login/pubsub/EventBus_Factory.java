/*
 * Dagger factory whose get() builds a new EventBus on every call; the factory itself is a lazily
 * created singleton held in Holder, so getInstance() always returns the same factory.
 */
package com.lanteria.login.pubsub;

import dagger.internal.Factory;

public final class EventBus_Factory implements Factory<EventBus> {
    private static final class Holder {
        private static final EventBus_Factory INSTANCE = new EventBus_Factory();
    }

    public static EventBus_Factory getInstance() {
        return Holder.INSTANCE;
    }

    public static EventBus create() {
        return new EventBus();
    }

    @Override
    public EventBus get() {
        return create();
    }
}
