/*
 * Static helper that assigns the given view-model factory straight to an AcceptTosActivity's
 * viewModelFactory field and does nothing else.
 */
package com.lanteria.login.ui.activities;

import com.lanteria.login.dagger.modules.app.ViewModelFactory;
import com.lanteria.login.ui.viewmodels.AcceptTosViewModel;

public final class AcceptTosActivity_MembersInjector {
  public static void injectViewModelFactory(
      AcceptTosActivity instance, ViewModelFactory<AcceptTosViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
