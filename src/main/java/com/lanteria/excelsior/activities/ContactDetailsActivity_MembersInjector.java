/*
 * Hands a ContactDetailsActivity its ViewModelFactory through one static setter that writes the
 * viewModelFactory field directly, leaving a null argument as null.
 */
package com.lanteria.excelsior.activities;

import com.lanteria.excelsior.dagger.modules.ViewModelFactory;
import com.lanteria.excelsior.viewmodels.ContactDetailsViewModel;

public final class ContactDetailsActivity_MembersInjector {
  public static void injectViewModelFactory(ContactDetailsActivity instance,
      ViewModelFactory<ContactDetailsViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
