/*
 * Writes the LoginSelectionViewModel factory into the fragment's activityViewModelFactory field,
 * so the fragment must declare that field with at least package visibility.
 */
package com.lanteria.login.ui.fragments;

import com.lanteria.login.dagger.modules.app.ViewModelFactory;
import com.lanteria.login.ui.viewmodels.LoginSelectionViewModel;

public final class ProviderSelectionFragment_MembersInjector {
  public static void injectViewModelFactory(ProviderSelectionFragment instance,
      ViewModelFactory<LoginSelectionViewModel> viewModelFactory) {
    instance.activityViewModelFactory = viewModelFactory;
  }
}
