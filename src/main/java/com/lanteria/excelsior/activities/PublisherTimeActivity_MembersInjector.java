/*
 * Hands a PublisherTimeActivity its ViewModelFactory through a single static setter that assigns
 * the viewModelFactory field directly.
 */
package com.lanteria.excelsior.activities;

import com.lanteria.excelsior.dagger.modules.ViewModelFactory;
import com.lanteria.excelsior.viewmodels.PublisherTimeViewModel;

public final class PublisherTimeActivity_MembersInjector {
  public static void injectViewModelFactory(PublisherTimeActivity instance,
      ViewModelFactory<PublisherTimeViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
