/*
 * Static setters that fill a BusinessEmailsFragment's fields. The ComposeEmailViewModel factory
 * goes into activityViewModelFactory and the BusinessEmailsViewModel factory into
 * viewModelFactory. Each call only assigns its field, so order does not matter and a later call
 * replaces the value.
 */
package com.lanteria.excelsior.fragments;

import com.lanteria.excelsior.dagger.modules.ViewModelFactory;
import com.lanteria.excelsior.viewmodels.BusinessEmailsViewModel;
import com.lanteria.excelsior.viewmodels.ComposeEmailViewModel;

public final class BusinessEmailsFragment_MembersInjector {
  public static void injectComposeEmailViewModelFactory(BusinessEmailsFragment instance,
      ViewModelFactory<ComposeEmailViewModel> activityViewModelFactory) {
    instance.activityViewModelFactory = activityViewModelFactory;
  }

  public static void injectBusinessEmailsViewModelFactory(BusinessEmailsFragment instance,
      ViewModelFactory<BusinessEmailsViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
