package com.lanteria.excelsior.activities;

import android.content.SharedPreferences;

import com.bottlerocketstudios.vault.SharedPreferenceVault;
import com.lanteria.excelsior.services.AccountsService;
import com.lanteria.login.models.network.GroupSettings;
import com.lanteria.login.pubsub.EventBus;
import com.lanteria.login.services.ErrorReportingService;
import com.lanteria.login.services.LoginService;
import com.lanteria.login.services.UserService;

/**
 * DispatcherActivity takes shared preferences, the event bus, the SharedPreferenceVault vault, group settings and
 * the login, user, accounts and error reporting services. Each setter only copies the reference.
 */
public final class DispatcherActivity_MembersInjector {
  public static void injectSharedPrefs(DispatcherActivity instance,
      SharedPreferences sharedPrefs) {
    instance.sharedPrefs = sharedPrefs;
  }

  public static void injectEventBus(DispatcherActivity instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectErrorReportingService(DispatcherActivity instance,
      ErrorReportingService errorReportingService) {
    instance.errorReportingService = errorReportingService;
  }

  /**
   * The SharedPreferenceVault instance is stored unchanged in the vault field.
   */
  public static void injectVault(DispatcherActivity instance, SharedPreferenceVault vault) {
    instance.vault = vault;
  }

  public static void injectLoginService(DispatcherActivity instance,
      LoginService loginService) {
    instance.loginService = loginService;
  }

  public static void injectUserService(DispatcherActivity instance,
      UserService userService) {
    instance.userService = userService;
  }

  /**
   * The activity reads whatever GroupSettings object is passed here at injection time.
   */
  public static void injectGroupSettings(DispatcherActivity instance,
      GroupSettings groupSettings) {
    instance.groupSettings = groupSettings;
  }

  public static void injectAccountsService(DispatcherActivity instance,
      AccountsService accountsService) {
    instance.accountsService = accountsService;
  }
}
