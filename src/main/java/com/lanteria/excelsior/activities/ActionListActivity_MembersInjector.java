/*
 * Hands an ActionListActivity its view-model factory: the one static setter writes the given
 * ViewModelFactory straight into the viewModelFactory field, with no checks.
 */
package com.lanteria.excelsior.activities;

import com.lanteria.excelsior.dagger.modules.ViewModelFactory;
import com.lanteria.excelsior.viewmodels.ActionListViewModel;

public final class ActionListActivity_MembersInjector {
  public static void injectViewModelFactory(ActionListActivity instance,
      ViewModelFactory<ActionListViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
