/*
 * Static setters that each assign one dependency to the matching field of a
 * LoginProviderSelectionActivity: view-model factory, event bus, error reporting service, keyboard
 * helper and connectivity helper. Every method sets exactly one field and performs no checks.
 * Since they write the instance fields from another class, those fields cannot be private, and
 * calling a setter twice simply replaces the earlier reference.
 */
package com.lanteria.login.ui.activities;

import com.lanteria.login.dagger.modules.app.ViewModelFactory;
import com.lanteria.login.pubsub.EventBus;
import com.lanteria.login.services.ErrorReportingService;
import com.lanteria.login.ui.viewmodels.LoginSelectionViewModel;
import com.lanteria.login.utils.ConnectivityHelper;
import com.lanteria.login.utils.KeyboardUtils;

public final class LoginProviderSelectionActivity_MembersInjector {
  public static void injectViewModelFactory(
      LoginProviderSelectionActivity instance,
      ViewModelFactory<LoginSelectionViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectEventBus(LoginProviderSelectionActivity instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectErrorReportingService(
      LoginProviderSelectionActivity instance, ErrorReportingService errorReportingService) {
    instance.errorReportingService = errorReportingService;
  }

  public static void injectKeyboardUtils(
      LoginProviderSelectionActivity instance, KeyboardUtils keyboardUtils) {
    instance.keyboardUtils = keyboardUtils;
  }

  public static void injectConnectivityHelper(
      LoginProviderSelectionActivity instance, ConnectivityHelper connectivityHelper) {
    instance.connectivityHelper = connectivityHelper;
  }
}
