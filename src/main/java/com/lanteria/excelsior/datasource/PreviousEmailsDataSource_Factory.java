/*
 * Builds PreviousEmailsDataSource instances for Dagger from providers of the mail API, the user
 * login session and the error reporting service. The constructor and create() only store the
 * providers. Each get() resolves them at that moment and routes them through newInstance into the
 * data source constructor in a fixed order. Callers with ready values may call newInstance
 * directly.
 */
package com.lanteria.excelsior.datasource;

import dagger.internal.Factory;

import com.lanteria.excelsior.interfaces.apis.MailApiInterface;
import com.lanteria.login.models.persistent.UserLoginSession;
import com.lanteria.login.services.ErrorReportingService;

import javax.inject.Provider;

public final class PreviousEmailsDataSource_Factory
    implements Factory<PreviousEmailsDataSource> {
  private final Provider<MailApiInterface> apiProvider;

  /**
   * Resolved per get() call, so the data source receives whatever session the provider returns at
   * that time.
   */
  private final Provider<UserLoginSession> sessionProvider;

  private final Provider<ErrorReportingService> errorReportingProvider;

  public PreviousEmailsDataSource_Factory(Provider<MailApiInterface> apiProvider,
      Provider<UserLoginSession> sessionProvider,
      Provider<ErrorReportingService> errorReportingProvider) {
    this.apiProvider = apiProvider;
    this.sessionProvider = sessionProvider;
    this.errorReportingProvider = errorReportingProvider;
  }

  public static PreviousEmailsDataSource_Factory create(
      Provider<MailApiInterface> apiProvider,
      Provider<UserLoginSession> sessionProvider,
      Provider<ErrorReportingService> errorReportingProvider) {
    return new PreviousEmailsDataSource_Factory(apiProvider, sessionProvider, errorReportingProvider);
  }

  /**
   * Builds without consulting any provider, which makes the caller responsible for supplying all
   * three values.
   */
  public static PreviousEmailsDataSource newInstance(MailApiInterface api,
      UserLoginSession session, ErrorReportingService errorReporting) {
    return new PreviousEmailsDataSource(api, session, errorReporting);
  }

  @Override
  public PreviousEmailsDataSource get() {
    // Providers are called in argument order, mail API first; if one throws, no data source
    // results. Otherwise a new instance is returned every time.
    return newInstance(apiProvider.get(), sessionProvider.get(), errorReportingProvider.get());
  }
}
