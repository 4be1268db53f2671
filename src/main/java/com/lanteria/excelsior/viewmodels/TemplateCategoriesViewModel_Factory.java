/*
 * Builds a TemplateCategoriesViewModel for Dagger from a MailRepository provider and an
 * ErrorReportingService provider, resolving both on every get() call.
 */
package com.lanteria.excelsior.viewmodels;

import dagger.internal.Factory;

import com.lanteria.excelsior.services.MailRepository;
import com.lanteria.login.services.ErrorReportingService;

import javax.inject.Provider;

public final class TemplateCategoriesViewModel_Factory implements Factory<TemplateCategoriesViewModel> {
  private final Provider<MailRepository> repositoryProvider;

  private final Provider<ErrorReportingService> errorReportingServiceProvider;

  public TemplateCategoriesViewModel_Factory(Provider<MailRepository> repositoryProvider,
      Provider<ErrorReportingService> errorReportingServiceProvider) {
    this.repositoryProvider = repositoryProvider;
    this.errorReportingServiceProvider = errorReportingServiceProvider;
  }

  @Override
  public TemplateCategoriesViewModel get() {
    // The repository is resolved before the error reporting service. A failure in the first skips
    // the second, and no view model is created.
    return newInstance(repositoryProvider.get(), errorReportingServiceProvider.get());
  }

  public static TemplateCategoriesViewModel_Factory create(
      Provider<MailRepository> repositoryProvider,
      Provider<ErrorReportingService> errorReportingServiceProvider) {
    return new TemplateCategoriesViewModel_Factory(repositoryProvider, errorReportingServiceProvider);
  }

  /**
   * Direct constructor call for callers that already hold both values; the argument order follows
   * the view model constructor.
   */
  public static TemplateCategoriesViewModel newInstance(MailRepository repository,
      ErrorReportingService errorReportingService) {
    return new TemplateCategoriesViewModel(repository, errorReportingService);
  }
}
