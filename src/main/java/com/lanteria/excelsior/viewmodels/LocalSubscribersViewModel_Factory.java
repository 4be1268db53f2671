/*
 * Builds a LocalSubscribersViewModel for Dagger from four providers: the Application, the
 * MailRepository, the ErrorReportingService and the EmailCampaign. The constructor only stores the
 * providers. get() resolves all four and passes them to newInstance, which calls the view model
 * constructor directly.
 */
package com.lanteria.excelsior.viewmodels;

import android.app.Application;

import dagger.internal.Factory;

import com.lanteria.excelsior.models.mail.EmailCampaign;
import com.lanteria.excelsior.services.MailRepository;
import com.lanteria.login.services.ErrorReportingService;

import javax.inject.Provider;

public final class LocalSubscribersViewModel_Factory implements Factory<LocalSubscribersViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<MailRepository> repositoryProvider;

  private final Provider<ErrorReportingService> errorReportingServiceProvider;

  /**
   * The campaign is resolved like the other three providers, so its binding decides which campaign
   * each new view model receives.
   */
  private final Provider<EmailCampaign> campaignProvider;

  public LocalSubscribersViewModel_Factory(Provider<Application> applicationProvider,
      Provider<MailRepository> repositoryProvider,
      Provider<ErrorReportingService> errorReportingServiceProvider,
      Provider<EmailCampaign> campaignProvider) {
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
    this.errorReportingServiceProvider = errorReportingServiceProvider;
    this.campaignProvider = campaignProvider;
  }

  @Override
  public LocalSubscribersViewModel get() {
    // Java evaluates these four get() calls left to right, so the Application is resolved first
    // and the campaign last. A provider that throws stops construction before any view model
    // exists.
    return newInstance(applicationProvider.get(), repositoryProvider.get(), errorReportingServiceProvider.get(), campaignProvider.get());
  }

  public static LocalSubscribersViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<MailRepository> repositoryProvider,
      Provider<ErrorReportingService> errorReportingServiceProvider,
      Provider<EmailCampaign> campaignProvider) {
    return new LocalSubscribersViewModel_Factory(applicationProvider, repositoryProvider, errorReportingServiceProvider, campaignProvider);
  }

  /**
   * Static path for callers that already hold all four values and don't need the providers.
   */
  public static LocalSubscribersViewModel newInstance(Application application,
      MailRepository repository, ErrorReportingService errorReportingService,
      EmailCampaign campaign) {
    return new LocalSubscribersViewModel(application, repository, errorReportingService, campaign);
  }
}
