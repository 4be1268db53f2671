/*
 * Static setters that fill an EmailCampaignsFragment's fields: errorReportingService and the
 * EmailCampaignsViewModel factory in viewModelFactory. Each call only assigns its field, so the
 * order of the calls does not matter.
 */
package com.lanteria.excelsior.fragments;

import com.lanteria.excelsior.dagger.modules.ViewModelFactory;
import com.lanteria.excelsior.viewmodels.EmailCampaignsViewModel;
import com.lanteria.login.services.ErrorReportingService;

public final class EmailCampaignsFragment_MembersInjector {
  public static void injectErrorReportingService(EmailCampaignsFragment instance,
      ErrorReportingService errorReportingService) {
    instance.errorReportingService = errorReportingService;
  }

  public static void injectEmailCampaignsViewModelFactory(EmailCampaignsFragment instance,
      ViewModelFactory<EmailCampaignsViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
