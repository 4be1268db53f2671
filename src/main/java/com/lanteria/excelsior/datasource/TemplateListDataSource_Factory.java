/*
 * Builds TemplateListDataSource instances for Dagger from providers of the mail API, the user
 * login session and the error reporting service. The constructor and create() only record the
 * providers. Each get() resolves all three at that moment and passes them through newInstance to
 * the data source constructor in fixed order. Callers already holding the values can use
 * newInstance instead.
 */
package com.lanteria.excelsior.datasource;

import dagger.internal.Factory;

import com.lanteria.excelsior.interfaces.apis.MailApiInterface;
import com.lanteria.login.models.persistent.UserLoginSession;
import com.lanteria.login.services.ErrorReportingService;

import javax.inject.Provider;

public final class TemplateListDataSource_Factory
    implements Factory<TemplateListDataSource> {
  private final Provider<MailApiInterface> apiProvider;

  private final Provider<UserLoginSession> sessionProvider;

  /**
   * The error reporting service is resolved last in get(), after the API and the session.
   */
  private final Provider<ErrorReportingService> errorReportingProvider;

  public TemplateListDataSource_Factory(Provider<MailApiInterface> apiProvider,
      Provider<UserLoginSession> sessionProvider,
      Provider<ErrorReportingService> errorReportingProvider) {
    this.apiProvider = apiProvider;
    this.sessionProvider = sessionProvider;
    this.errorReportingProvider = errorReportingProvider;
  }

  public static TemplateListDataSource_Factory create(
      Provider<MailApiInterface> apiProvider,
      Provider<UserLoginSession> sessionProvider,
      Provider<ErrorReportingService> errorReportingProvider) {
    return new TemplateListDataSource_Factory(apiProvider, sessionProvider, errorReportingProvider);
  }

  /**
   * Creates the data source from supplied values without any provider lookup, so the caller picks
   * the session and error reporter.
   */
  public static TemplateListDataSource newInstance(MailApiInterface api,
      UserLoginSession session, ErrorReportingService errorReporting) {
    return new TemplateListDataSource(api, session, errorReporting);
  }

  @Override
  public TemplateListDataSource get() {
    // Arguments resolve left to right; a provider exception leaves nothing constructed, and each
    // successful call returns a separate TemplateListDataSource.
    return newInstance(apiProvider.get(), sessionProvider.get(), errorReportingProvider.get());
  }
}
