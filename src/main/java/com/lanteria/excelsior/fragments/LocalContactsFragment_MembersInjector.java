/*
 * Static setters that fill a LocalContactsFragment's fields. The ContactsViewModel factory goes
 * into activityViewModelFactory, the LocalContactsViewModel factory into viewModelFactory, and the
 * ContactsRepository into contactsRepository. Each call only assigns its field, so any order works
 * and a repeated call replaces the earlier value.
 */
package com.lanteria.excelsior.fragments;

import com.lanteria.excelsior.dagger.modules.ViewModelFactory;
import com.lanteria.excelsior.services.ContactsRepository;
import com.lanteria.excelsior.viewmodels.ContactsViewModel;
import com.lanteria.excelsior.viewmodels.LocalContactsViewModel;

public final class LocalContactsFragment_MembersInjector {
  public static void injectContactsViewModelFactory(LocalContactsFragment instance,
      ViewModelFactory<ContactsViewModel> activityViewModelFactory) {
    instance.activityViewModelFactory = activityViewModelFactory;
  }

  public static void injectContactsRepository(LocalContactsFragment instance,
      ContactsRepository contactsRepository) {
    instance.contactsRepository = contactsRepository;
  }

  public static void injectLocalContactsViewModelFactory(LocalContactsFragment instance,
      ViewModelFactory<LocalContactsViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
