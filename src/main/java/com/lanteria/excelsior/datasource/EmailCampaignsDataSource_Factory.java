/*
 * Builds EmailCampaignsDataSource instances for Dagger from providers of the mail API, the user
 * login session and the error reporting service. The constructor and create() only record the
 * providers. get() resolves all three at request time and passes them to newInstance, which
 * forwards them positionally to the data source constructor. newInstance also serves callers that
 * already hold the values.
 */
package com.lanteria.excelsior.datasource;

import dagger.internal.Factory;

import com.lanteria.excelsior.interfaces.apis.MailApiInterface;
import com.lanteria.login.models.persistent.UserLoginSession;
import com.lanteria.login.services.ErrorReportingService;

import javax.inject.Provider;

public final class EmailCampaignsDataSource_Factory
    implements Factory<EmailCampaignsDataSource> {
  /**
   * A mail API provider, shared in shape with the previous, scheduled and template email sources.
   */
  private final Provider<MailApiInterface> apiProvider;

  private final Provider<UserLoginSession> sessionProvider;

  private final Provider<ErrorReportingService> errorReportingProvider;

  public EmailCampaignsDataSource_Factory(Provider<MailApiInterface> apiProvider,
      Provider<UserLoginSession> sessionProvider,
      Provider<ErrorReportingService> errorReportingProvider) {
    this.apiProvider = apiProvider;
    this.sessionProvider = sessionProvider;
    this.errorReportingProvider = errorReportingProvider;
  }

  public static EmailCampaignsDataSource_Factory create(
      Provider<MailApiInterface> apiProvider,
      Provider<UserLoginSession> sessionProvider,
      Provider<ErrorReportingService> errorReportingProvider) {
    return new EmailCampaignsDataSource_Factory(apiProvider, sessionProvider, errorReportingProvider);
  }

  /**
   * Takes resolved values directly; the order api, session, errorReporting matches the constructor
   * call below.
   */
  public static EmailCampaignsDataSource newInstance(MailApiInterface api,
      UserLoginSession session, ErrorReportingService errorReporting) {
    return new EmailCampaignsDataSource(api, session, errorReporting);
  }

  @Override
  public EmailCampaignsDataSource get() {
    // The mail API is resolved first because Java evaluates arguments left to right; a provider
    // exception stops construction, and each successful call returns a new data source.
    return newInstance(apiProvider.get(), sessionProvider.get(), errorReportingProvider.get());
  }
}
