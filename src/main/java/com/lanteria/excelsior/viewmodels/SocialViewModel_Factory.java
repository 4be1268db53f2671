/*
 * Builds a SocialViewModel for Dagger from providers of the ContentRepository,
 * ErrorReportingService and AccountsService. The constructor stores the providers, and they are
 * resolved only when get() runs. newInstance then passes the three values to the view model
 * constructor.
 */
package com.lanteria.excelsior.viewmodels;

import dagger.internal.Factory;

import com.lanteria.excelsior.services.AccountsService;
import com.lanteria.excelsior.services.ContentRepository;
import com.lanteria.login.services.ErrorReportingService;

import javax.inject.Provider;

public final class SocialViewModel_Factory implements Factory<SocialViewModel> {
  private final Provider<ContentRepository> contentRepositoryProvider;

  private final Provider<ErrorReportingService> errorReportingServiceProvider;

  private final Provider<AccountsService> accountsServiceProvider;

  public SocialViewModel_Factory(Provider<ContentRepository> contentRepositoryProvider,
      Provider<ErrorReportingService> errorReportingServiceProvider,
      Provider<AccountsService> accountsServiceProvider) {
    this.contentRepositoryProvider = contentRepositoryProvider;
    this.errorReportingServiceProvider = errorReportingServiceProvider;
    this.accountsServiceProvider = accountsServiceProvider;
  }

  @Override
  public SocialViewModel get() {
    // The order here is content repository, error reporting, then accounts, which differs from the
    // order MailViewModel takes similar services. It must match the SocialViewModel constructor.
    return newInstance(contentRepositoryProvider.get(), errorReportingServiceProvider.get(), accountsServiceProvider.get());
  }

  /**
   * Static creator used to wire the factory; it does no resolution itself.
   */
  public static SocialViewModel_Factory create(
      Provider<ContentRepository> contentRepositoryProvider,
      Provider<ErrorReportingService> errorReportingServiceProvider,
      Provider<AccountsService> accountsServiceProvider) {
    return new SocialViewModel_Factory(contentRepositoryProvider, errorReportingServiceProvider, accountsServiceProvider);
  }

  public static SocialViewModel newInstance(ContentRepository contentRepository,
      ErrorReportingService errorReportingService, AccountsService accountsService) {
    return new SocialViewModel(contentRepository, errorReportingService, accountsService);
  }
}
