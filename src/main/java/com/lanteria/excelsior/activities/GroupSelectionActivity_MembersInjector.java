/*
 * Injects a GroupSelectionActivity's UserService, EventBus and ConnectivityHelper through three
 * static setters. Each assigns one field directly, passes null through unchanged and does not
 * depend on the order of the others.
 */
package com.lanteria.excelsior.activities;

import com.lanteria.login.pubsub.EventBus;
import com.lanteria.login.services.UserService;
import com.lanteria.login.utils.ConnectivityHelper;

public final class GroupSelectionActivity_MembersInjector {
  public static void injectUserService(GroupSelectionActivity instance,
      UserService userService) {
    instance.userService = userService;
  }

  public static void injectEventBus(GroupSelectionActivity instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectConnectivityHelper(GroupSelectionActivity instance,
      ConnectivityHelper connectivityHelper) {
    instance.connectivityHelper = connectivityHelper;
  }
}
