/*
 * Static setters that fill a PreviousEmailsFragment's package-visible fields: an EmailCampaign
 * into emailCampaign, the ErrorReportingService into errorReportingService, and the
 * PreviousEmailsViewModel factory into viewModelFactory. Each call only assigns its field, so any
 * order works and a repeated call replaces the earlier value.
 */
package com.lanteria.excelsior.fragments;

import com.lanteria.excelsior.dagger.modules.ViewModelFactory;
import com.lanteria.excelsior.models.mail.EmailCampaign;
import com.lanteria.excelsior.viewmodels.PreviousEmailsViewModel;
import com.lanteria.login.services.ErrorReportingService;

public final class PreviousEmailsFragment_MembersInjector {
  public static void injectEmailCampaign(PreviousEmailsFragment instance,
      EmailCampaign emailCampaign) {
    instance.emailCampaign = emailCampaign;
  }

  public static void injectErrorReportingService(PreviousEmailsFragment instance,
      ErrorReportingService errorReportingService) {
    instance.errorReportingService = errorReportingService;
  }

  public static void injectPreviousEmailsViewModelFactory(PreviousEmailsFragment instance,
      ViewModelFactory<PreviousEmailsViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
