package com.lanteria.excelsior.activities;

import com.bottlerocketstudios.vault.SharedPreferenceVault;
import com.lanteria.login.models.network.GroupSettings;
import com.lanteria.login.pubsub.EventBus;
import com.lanteria.login.services.ErrorReportingService;
import com.lanteria.login.services.LoginService;
import com.lanteria.login.services.UserService;
import com.lanteria.login.utils.ConnectivityHelper;

/**
 * NavDrawerActivity gets the login, user and error reporting services, the SharedPreferenceVault vault, group
 * settings, the event bus and the connectivity helper.
 */
public final class NavDrawerActivity_MembersInjector {
  public static void injectLoginService(NavDrawerActivity instance,
      LoginService loginService) {
    instance.loginService = loginService;
  }

  /**
   * The vault field holds the SharedPreferenceVault reference exactly as it was passed in.
   */
  public static void injectVault(NavDrawerActivity instance, SharedPreferenceVault vault) {
    instance.vault = vault;
  }

  public static void injectGroupSettings(NavDrawerActivity instance,
      GroupSettings groupSettings) {
    instance.groupSettings = groupSettings;
  }

  public static void injectUserService(NavDrawerActivity instance,
      UserService userService) {
    instance.userService = userService;
  }

  public static void injectErrorReportingService(NavDrawerActivity instance,
      ErrorReportingService errorReportingService) {
    instance.errorReportingService = errorReportingService;
  }

  public static void injectEventBus(NavDrawerActivity instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectConnectivityHelper(NavDrawerActivity instance,
      ConnectivityHelper connectivityHelper) {
    instance.connectivityHelper = connectivityHelper;
  }
}
