/*
 * Static setters that fill a BusinessSubscribersFragment's fields. The AddSubscribersViewModel
 * factory goes into activityViewModelFactory and the BusinessSubscribersViewModel factory into
 * viewModelFactory. Each call only assigns its field with no checks, so the calls can run in any
 * order.
 */
package com.lanteria.excelsior.fragments;

import com.lanteria.excelsior.dagger.modules.ViewModelFactory;
import com.lanteria.excelsior.viewmodels.AddSubscribersViewModel;
import com.lanteria.excelsior.viewmodels.BusinessSubscribersViewModel;

public final class BusinessSubscribersFragment_MembersInjector {
  public static void injectAddSubscribersViewModelFactory(BusinessSubscribersFragment instance,
      ViewModelFactory<AddSubscribersViewModel> activityViewModelFactory) {
    instance.activityViewModelFactory = activityViewModelFactory;
  }

  public static void injectBusinessSubscribersViewModelFactory(
      BusinessSubscribersFragment instance,
      ViewModelFactory<BusinessSubscribersViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
