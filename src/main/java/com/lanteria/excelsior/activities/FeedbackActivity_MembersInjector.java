/*
 * Supplies a FeedbackActivity with its view-model factory, event bus, keyboard helper and
 * connectivity helper. Each static setter writes one field directly and reads nothing else, so the
 * four may run in any order and a repeated call overwrites the earlier value.
 */
package com.lanteria.excelsior.activities;

import com.lanteria.excelsior.dagger.modules.ViewModelFactory;
import com.lanteria.excelsior.viewmodels.FeedbackViewModel;
import com.lanteria.login.pubsub.EventBus;
import com.lanteria.login.utils.ConnectivityHelper;
import com.lanteria.login.utils.KeyboardUtils;

public final class FeedbackActivity_MembersInjector {
  public static void injectViewModelFactory(FeedbackActivity instance,
      ViewModelFactory<FeedbackViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectEventBus(FeedbackActivity instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectKeyboardUtils(FeedbackActivity instance,
      KeyboardUtils keyboardUtils) {
    instance.keyboardUtils = keyboardUtils;
  }

  /**
   * A null helper is stored as is, because nothing here checks it.
   */
  public static void injectConnectivityHelper(FeedbackActivity instance,
      ConnectivityHelper connectivityHelper) {
    instance.connectivityHelper = connectivityHelper;
  }
}
