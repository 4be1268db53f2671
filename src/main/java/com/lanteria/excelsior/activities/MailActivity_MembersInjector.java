/*
 * Provides a MailActivity with its view-model factory, a Gson instance and the keyboard helper.
 * The three static setters only assign fields, so nothing is validated and the call order does not
 * matter.
 */
package com.lanteria.excelsior.activities;

import com.google.gson.Gson;
import com.lanteria.excelsior.dagger.modules.ViewModelFactory;
import com.lanteria.excelsior.viewmodels.MailViewModel;
import com.lanteria.login.utils.KeyboardUtils;

public final class MailActivity_MembersInjector {
  public static void injectViewModelFactory(MailActivity instance,
      ViewModelFactory<MailViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectGson(MailActivity instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectKeyboardUtils(MailActivity instance,
      KeyboardUtils keyboardUtils) {
    instance.keyboardUtils = keyboardUtils;
  }
}
