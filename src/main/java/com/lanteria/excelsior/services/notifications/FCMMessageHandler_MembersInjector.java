/*
 * Assigns collaborators directly into the fields of an existing FCMMessageHandler, one static
 * method per field, with no checks: whatever value is passed, null included, is written as is and
 * replaces any earlier value. Each of the eight methods writes a different field, so they can run
 * in any order. The handler must already exist, and anything in it that reads a field before the
 * matching method has run sees that field unset.
 */
package com.lanteria.excelsior.services.notifications;

import android.app.NotificationManager;

import com.google.gson.Gson;
import com.lanteria.login.models.network.GroupSettings;
import com.lanteria.login.pubsub.EventBus;
import com.lanteria.login.services.ErrorReportingService;
import com.lanteria.login.services.InstanceIDService;
import com.lanteria.login.services.LoginService;
import com.lanteria.login.services.UserService;

/**
 * Holds no state of its own; every method works only through the instance it is given.
 */
public final class FCMMessageHandler_MembersInjector {

    public static void injectErrorReportingService(FCMMessageHandler instance, ErrorReportingService errorReportingService){
        instance.errorReportingService = errorReportingService;
    }

    public static void injectEventBus(FCMMessageHandler instance, EventBus eventBus){
        instance.eventBus = eventBus;
    }

    public static void injectGroupSettings(FCMMessageHandler instance, GroupSettings groupSettings){
        instance.groupSettings = groupSettings;
    }

    public static void injectGson(FCMMessageHandler instance, Gson gson){
        instance.gson = gson;
    }

    public static void injectInstanceIDService(FCMMessageHandler receiver, InstanceIDService service){
        receiver.instanceIdService = service;
    }

    public static void injectLoginService(FCMMessageHandler receiver, LoginService service){
        receiver.loginService = service;
    }

    public static void injectNotificationManager(FCMMessageHandler receiver, NotificationManager manager){
        receiver.notificationManager = manager;
    }

    public static void injectUserService(FCMMessageHandler instance, UserService userService){
        instance.userService = userService;
    }

}
