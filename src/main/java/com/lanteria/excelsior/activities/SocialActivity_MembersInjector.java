/*
 * Sets the viewModelFactory field of a SocialActivity from the given ViewModelFactory; the one
 * static setter does no checks.
 */
package com.lanteria.excelsior.activities;

import com.lanteria.excelsior.dagger.modules.ViewModelFactory;
import com.lanteria.excelsior.viewmodels.SocialViewModel;

public final class SocialActivity_MembersInjector {
  public static void injectViewModelFactory(SocialActivity instance,
      ViewModelFactory<SocialViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
