/*
 * Static setters that place the event bus, connectivity helper and UserService into the matching
 * fields of a LoginWorkspaceSelectionActivity. Each sets one field, with no checks or other
 * effects.
 */
package com.lanteria.login.ui.activities;

import com.lanteria.login.pubsub.EventBus;
import com.lanteria.login.services.UserService;
import com.lanteria.login.utils.ConnectivityHelper;

public final class LoginWorkspaceSelectionActivity_MembersInjector {
  public static void injectEventBus(LoginWorkspaceSelectionActivity instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectConnectivityHelper(
      LoginWorkspaceSelectionActivity instance, ConnectivityHelper connectivityHelper) {
    instance.connectivityHelper = connectivityHelper;
  }

  public static void injectUserService(
      LoginWorkspaceSelectionActivity instance, UserService userService) {
    instance.userService = userService;
  }
}
