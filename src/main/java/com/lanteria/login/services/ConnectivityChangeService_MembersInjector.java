/*
 * Static setters that write the event bus and connectivity helper straight into the service's
 * package-visible fields; onHandleWork reads both, so they must be set before any work runs.
 */
package com.lanteria.login.services;

import com.lanteria.login.pubsub.EventBus;
import com.lanteria.login.utils.ConnectivityHelper;

public final class ConnectivityChangeService_MembersInjector {
    public static void injectEventBus(ConnectivityChangeService instance, EventBus eventBus) {
        instance.eventBus = eventBus;
    }

    public static void injectConnectivityHelper(ConnectivityChangeService instance,
        ConnectivityHelper connectivityHelper) {
        instance.connectivityHelper = connectivityHelper;
    }
}
