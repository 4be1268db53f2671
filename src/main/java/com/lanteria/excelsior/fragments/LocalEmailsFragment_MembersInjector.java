/*
 * Static setters that fill a LocalEmailsFragment's fields. The ComposeEmailViewModel factory goes
 * into activityViewModelFactory and the LocalEmailsViewModel factory into viewModelFactory. Each
 * call only assigns its field, so order does not matter and a later call replaces the value.
 */
package com.lanteria.excelsior.fragments;

import com.lanteria.excelsior.dagger.modules.ViewModelFactory;
import com.lanteria.excelsior.viewmodels.ComposeEmailViewModel;
import com.lanteria.excelsior.viewmodels.LocalEmailsViewModel;

public final class LocalEmailsFragment_MembersInjector {
  public static void injectComposeEmailViewModelFactory(LocalEmailsFragment instance,
      ViewModelFactory<ComposeEmailViewModel> activityViewModelFactory) {
    instance.activityViewModelFactory = activityViewModelFactory;
  }

  public static void injectLocalEmailsViewModelFactory(LocalEmailsFragment instance,
      ViewModelFactory<LocalEmailsViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
