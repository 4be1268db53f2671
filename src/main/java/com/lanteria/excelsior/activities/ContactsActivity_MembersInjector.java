/*
 * Injects a ContactsActivity's view-model factory and its local and business contact fragments.
 * Each of the three static setters assigns one field directly with no checks, so none depends on
 * the order of the others.
 */
package com.lanteria.excelsior.activities;

import com.lanteria.excelsior.dagger.modules.ViewModelFactory;
import com.lanteria.excelsior.fragments.BusinessContactsFragment;
import com.lanteria.excelsior.fragments.LocalContactsFragment;
import com.lanteria.excelsior.viewmodels.ContactsViewModel;

public final class ContactsActivity_MembersInjector {
  public static void injectViewModelFactory(ContactsActivity instance,
      ViewModelFactory<ContactsViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  /**
   * Only the localContactsFragment field changes here, and businessContactsFragment is left alone.
   */
  public static void injectLocalFragment(ContactsActivity instance,
      LocalContactsFragment localContactsFragment) {
    instance.localContactsFragment = localContactsFragment;
  }

  public static void injectBusinessFragment(ContactsActivity instance,
      BusinessContactsFragment businessContactsFragment) {
    instance.businessContactsFragment = businessContactsFragment;
  }
}
