/*
 * Static setters that write each dependency straight into an AccessCodeFragment field once the
 * fragment exists. Each one overwrites whatever the field held, so calling one twice keeps only
 * the last value. The fields must stay visible within this package for these assignments to
 * compile.
 */
package com.lanteria.login.ui.fragments;

import com.lanteria.login.dagger.modules.app.ViewModelFactory;
import com.lanteria.login.pubsub.EventBus;
import com.lanteria.login.ui.viewmodels.AccessCodeViewModel;
import com.lanteria.login.utils.ConnectivityHelper;
import com.lanteria.login.utils.KeyboardUtils;

public final class AccessCodeFragment_MembersInjector {
  public static void injectViewModelFactory(AccessCodeFragment instance,
      ViewModelFactory<AccessCodeViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectEventBus(AccessCodeFragment instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectKeyboardUtils(AccessCodeFragment instance, KeyboardUtils keyboardUtils) {
    instance.keyboardUtils = keyboardUtils;
  }

  public static void injectConnectivityHelper(AccessCodeFragment instance,
      ConnectivityHelper connectivityHelper) {
    instance.connectivityHelper = connectivityHelper;
  }
}
