/*
 * Builds ScheduledEmailsDataSource instances for Dagger from providers of the mail API, the user
 * login session and the error reporting service. The constructor and create() keep the providers
 * without calling them. get() resolves all three at request time and hands them to newInstance,
 * which passes them positionally to the data source constructor. newInstance can also be used with
 * values already in hand.
 */
package com.lanteria.excelsior.datasource;

import dagger.internal.Factory;

import com.lanteria.excelsior.interfaces.apis.MailApiInterface;
import com.lanteria.login.models.persistent.UserLoginSession;
import com.lanteria.login.services.ErrorReportingService;

import javax.inject.Provider;

public final class ScheduledEmailsDataSource_Factory
    implements Factory<ScheduledEmailsDataSource> {
  private final Provider<MailApiInterface> apiProvider;

  /**
   * Read again on every get(), so the session handed to each new data source is the one current at
   * that call.
   */
  private final Provider<UserLoginSession> sessionProvider;

  private final Provider<ErrorReportingService> errorReportingProvider;

  public ScheduledEmailsDataSource_Factory(Provider<MailApiInterface> apiProvider,
      Provider<UserLoginSession> sessionProvider,
      Provider<ErrorReportingService> errorReportingProvider) {
    this.apiProvider = apiProvider;
    this.sessionProvider = sessionProvider;
    this.errorReportingProvider = errorReportingProvider;
  }

  public static ScheduledEmailsDataSource_Factory create(
      Provider<MailApiInterface> apiProvider,
      Provider<UserLoginSession> sessionProvider,
      Provider<ErrorReportingService> errorReportingProvider) {
    return new ScheduledEmailsDataSource_Factory(apiProvider, sessionProvider, errorReportingProvider);
  }

  /**
   * Bypasses the providers; the argument order must stay api, session, errorReporting to match the
   * constructor.
   */
  public static ScheduledEmailsDataSource newInstance(MailApiInterface api,
      UserLoginSession session, ErrorReportingService errorReporting) {
    return new ScheduledEmailsDataSource(api, session, errorReporting);
  }

  @Override
  public ScheduledEmailsDataSource get() {
    // Evaluated left to right, so the mail API provider runs first; a failing provider propagates
    // its exception and no data source is created. Each call yields a distinct instance.
    return newInstance(apiProvider.get(), sessionProvider.get(), errorReportingProvider.get());
  }
}
