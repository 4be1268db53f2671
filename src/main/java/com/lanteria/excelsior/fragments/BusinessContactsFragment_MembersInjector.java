/*
 * Static setters that fill a BusinessContactsFragment's package-visible fields. The
 * ContactsViewModel factory goes into activityViewModelFactory, the BusinessContactsViewModel
 * factory into viewModelFactory, and the UserService into userService. Each call only assigns its
 * field, so any order works and a repeated call replaces the earlier value.
 */
package com.lanteria.excelsior.fragments;

import com.lanteria.excelsior.dagger.modules.ViewModelFactory;
import com.lanteria.excelsior.viewmodels.BusinessContactsViewModel;
import com.lanteria.excelsior.viewmodels.ContactsViewModel;
import com.lanteria.login.services.UserService;

public final class BusinessContactsFragment_MembersInjector {
  public static void injectContactsViewModelFactory(BusinessContactsFragment instance, ViewModelFactory<ContactsViewModel> activityViewModelFactory) {
    instance.activityViewModelFactory = activityViewModelFactory;
  }

  public static void injectUserService(BusinessContactsFragment instance, UserService userService) {
    instance.userService = userService;
  }

  public static void injectBusinessContactsViewModelFactory(BusinessContactsFragment instance,
      ViewModelFactory<BusinessContactsViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
