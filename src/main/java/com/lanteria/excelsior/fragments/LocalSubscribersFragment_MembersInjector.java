/*
 * Static setters that fill a LocalSubscribersFragment's fields. The AddSubscribersViewModel
 * factory goes into activityViewModelFactory and the LocalSubscribersViewModel factory into
 * viewModelFactory. Each call only assigns its field with no checks, so the calls can run in any
 * order.
 */
package com.lanteria.excelsior.fragments;

import com.lanteria.excelsior.dagger.modules.ViewModelFactory;
import com.lanteria.excelsior.viewmodels.AddSubscribersViewModel;
import com.lanteria.excelsior.viewmodels.LocalSubscribersViewModel;

public final class LocalSubscribersFragment_MembersInjector {
  public static void injectAddSubscribersViewModelFactory(LocalSubscribersFragment instance,
      ViewModelFactory<AddSubscribersViewModel> activityViewModelFactory) {
    instance.activityViewModelFactory = activityViewModelFactory;
  }

  public static void injectLocalSubscribersViewModelFactory(LocalSubscribersFragment instance,
      ViewModelFactory<LocalSubscribersViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
