/*
 * Creates the objects behind push notifications: a private SharedPreferences file, an
 * InstanceIDService built on a SharedPreferences, and a PushNotificationsService assembled from
 * six collaborators. The methods are package-private, so only code in this package, such as the
 * factories, can call them.
 */
package com.lanteria.login.dagger.modules.app;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.lanteria.login.interfaces.apis.PushApiInterface;
import com.lanteria.login.pubsub.EventBus;
import com.lanteria.login.services.ErrorReportingService;
import com.lanteria.login.services.InstanceIDService;
import com.lanteria.login.services.PushNotificationsService;
import com.lanteria.login.utils.InfoHelper;

public class PushModule {
    SharedPreferences createSharedPreferences(Application application) {
        // Android returns the same SharedPreferences object for the same name within a process, so
        // repeated calls share one "notifications" store; MODE_PRIVATE keeps it to this app.
        return application.getSharedPreferences("notifications", Context.MODE_PRIVATE);
    }

    InstanceIDService createInstanceIDService(SharedPreferences sharedPreferences) {
        return new InstanceIDService(sharedPreferences);
    }

    PushNotificationsService createPushNotificationsService(Application application, EventBus eventBus, PushApiInterface pushApiInterface, InstanceIDService instanceIDService, ErrorReportingService errorReportingService, InfoHelper infoHelper) {
        return new PushNotificationsService(application, eventBus, pushApiInterface, instanceIDService, errorReportingService, infoHelper);
    }
}
