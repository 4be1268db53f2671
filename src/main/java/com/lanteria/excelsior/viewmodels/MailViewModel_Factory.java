/*
 * Builds a MailViewModel for Dagger from providers of the MailRepository, AccountsService and
 * ErrorReportingService. get() resolves the three providers on each call and hands them to
 * newInstance, so every call yields a separate view model.
 */
package com.lanteria.excelsior.viewmodels;

import dagger.internal.Factory;

import com.lanteria.excelsior.services.AccountsService;
import com.lanteria.excelsior.services.MailRepository;
import com.lanteria.login.services.ErrorReportingService;

import javax.inject.Provider;

public final class MailViewModel_Factory implements Factory<MailViewModel> {
  private final Provider<MailRepository> repositoryProvider;

  private final Provider<AccountsService> accountsServiceProvider;

  private final Provider<ErrorReportingService> errorReportingServiceProvider;

  public MailViewModel_Factory(Provider<MailRepository> repositoryProvider,
      Provider<AccountsService> accountsServiceProvider,
      Provider<ErrorReportingService> errorReportingServiceProvider) {
    this.repositoryProvider = repositoryProvider;
    this.accountsServiceProvider = accountsServiceProvider;
    this.errorReportingServiceProvider = errorReportingServiceProvider;
  }

  @Override
  public MailViewModel get() {
    // Argument order must match the MailViewModel constructor: repository, accounts service, then
    // error reporting service. The providers are resolved in that same order.
    return newInstance(repositoryProvider.get(), accountsServiceProvider.get(), errorReportingServiceProvider.get());
  }

  /**
   * Static creator that wraps the three providers without resolving them; nothing is fetched until
   * get() runs.
   */
  public static MailViewModel_Factory create(Provider<MailRepository> repositoryProvider,
      Provider<AccountsService> accountsServiceProvider,
      Provider<ErrorReportingService> errorReportingServiceProvider) {
    return new MailViewModel_Factory(repositoryProvider, accountsServiceProvider, errorReportingServiceProvider);
  }

  public static MailViewModel newInstance(MailRepository repository,
      AccountsService accountsService, ErrorReportingService errorReportingService) {
    return new MailViewModel(repository, accountsService, errorReportingService);
  }
}
