package com.lanteria.excelsior.services;

import c.b.b_2;

import com.lanteria.excelsior.interfaces.apis.FeedbackApiInterface;
import com.lanteria.login.services.ErrorReportingService;
import com.lanteria.login.utils.InfoHelper;

import e.a.a_2;

/**
 * No session or user service is passed; the service gets only its API, an error-reporting service
 * and an InfoHelper. Each get() constructs a new FeedbackService.
 */
public final class FeedbackService_Factory implements b_2<FeedbackService> {
  private final a_2<FeedbackApiInterface> apiProvider;

  private final a_2<ErrorReportingService> errorReportingProvider;

  private final a_2<InfoHelper> infoHelperProvider;

  public FeedbackService_Factory(a_2<FeedbackApiInterface> apiProvider,
      a_2<ErrorReportingService> errorReportingProvider, a_2<InfoHelper> infoHelperProvider) {
    this.apiProvider = apiProvider;
    this.errorReportingProvider = errorReportingProvider;
    this.infoHelperProvider = infoHelperProvider;
  }

  @Override
  public FeedbackService get() {
    return newInstance(apiProvider.get(), errorReportingProvider.get(), infoHelperProvider.get());
  }

  public static FeedbackService_Factory create(a_2<FeedbackApiInterface> apiProvider,
      a_2<ErrorReportingService> errorReportingProvider, a_2<InfoHelper> infoHelperProvider) {
    return new FeedbackService_Factory(apiProvider, errorReportingProvider, infoHelperProvider);
  }

  /**
   * Builds the service from ready values in constructor order, without needing a factory instance.
   */
  public static FeedbackService newInstance(FeedbackApiInterface api,
      ErrorReportingService errorReportingService, InfoHelper infoHelper) {
    return new FeedbackService(api, errorReportingService, infoHelper);
  }
}
