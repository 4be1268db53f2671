/*
 * Fills the dependencies of an AddSubscribersActivity through five independent static setters:
 * error reporting, the view-model factory, the local and business subscriber fragments, and the
 * email campaign. Each one assigns its argument to a matching field without checks. Because no
 * setter reads what another wrote, calls may come in any order, and a repeated call simply
 * replaces the earlier value.
 */
package com.lanteria.excelsior.activities;

import com.lanteria.excelsior.dagger.modules.ViewModelFactory;
import com.lanteria.excelsior.fragments.BusinessSubscribersFragment;
import com.lanteria.excelsior.fragments.LocalSubscribersFragment;
import com.lanteria.excelsior.models.mail.EmailCampaign;
import com.lanteria.excelsior.viewmodels.AddSubscribersViewModel;
import com.lanteria.login.services.ErrorReportingService;

public final class AddSubscribersActivity_MembersInjector {
  public static void injectErrorReportingService(AddSubscribersActivity instance,
      ErrorReportingService errorReportingService) {
    instance.errorReportingService = errorReportingService;
  }

  public static void injectViewModelFactory(AddSubscribersActivity instance,
      ViewModelFactory<AddSubscribersViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectLocalFragment(AddSubscribersActivity instance,
      LocalSubscribersFragment localSubscribersFragment) {
    instance.localSubscribersFragment = localSubscribersFragment;
  }

  public static void injectBusinessFragment(AddSubscribersActivity instance,
      BusinessSubscribersFragment businessSubscribersFragment) {
    instance.businessSubscribersFragment = businessSubscribersFragment;
  }

  /**
   * The method is named for the campaign but writes the emailCampaign field, and a null argument
   * is stored as is.
   */
  public static void injectCampaign(AddSubscribersActivity instance, EmailCampaign campaign) {
    instance.emailCampaign = campaign;
  }
}
