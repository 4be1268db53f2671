/*
 * Builds FeedbackService for Dagger from the feedback API, the error reporting service and an
 * InfoHelper; it takes no login session. Each get() asks the three providers for a value in that
 * order and constructs a new FeedbackService from them.
 */
package com.lanteria.excelsior.services;

import dagger.internal.Factory;

import com.lanteria.excelsior.interfaces.apis.FeedbackApiInterface;
import com.lanteria.login.services.ErrorReportingService;
import com.lanteria.login.utils.InfoHelper;

import javax.inject.Provider;

public final class FeedbackService_Factory implements Factory<FeedbackService> {
  private final Provider<FeedbackApiInterface> apiProvider;

  private final Provider<ErrorReportingService> errorReportingProvider;

  private final Provider<InfoHelper> infoHelperProvider;

  public FeedbackService_Factory(Provider<FeedbackApiInterface> apiProvider,
      Provider<ErrorReportingService> errorReportingProvider, Provider<InfoHelper> infoHelperProvider) {
    this.apiProvider = apiProvider;
    this.errorReportingProvider = errorReportingProvider;
    this.infoHelperProvider = infoHelperProvider;
  }

  @Override
  public FeedbackService get() {
    // Providers are only dereferenced here, so a null provider passed to the constructor fails
    // with NullPointerException on this call rather than at construction.
    return newInstance(apiProvider.get(), errorReportingProvider.get(), infoHelperProvider.get());
  }

  public static FeedbackService_Factory create(Provider<FeedbackApiInterface> apiProvider,
      Provider<ErrorReportingService> errorReportingProvider, Provider<InfoHelper> infoHelperProvider) {
    return new FeedbackService_Factory(apiProvider, errorReportingProvider, infoHelperProvider);
  }

  /**
   * Skips the providers entirely, for callers where the three dependencies are already built.
   */
  public static FeedbackService newInstance(FeedbackApiInterface api,
      ErrorReportingService errorReportingService, InfoHelper infoHelper) {
    return new FeedbackService(api, errorReportingService, infoHelper);
  }
}
