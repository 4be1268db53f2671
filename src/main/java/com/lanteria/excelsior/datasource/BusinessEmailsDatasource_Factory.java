/*
 * Builds BusinessEmailsDatasource instances for Dagger from providers of the contacts API, the
 * user login session and the error reporting service. The constructor and create() only keep the
 * providers. Each get() resolves all three and passes them to newInstance, which forwards them
 * positionally to the data source constructor. Code holding the values already can call
 * newInstance without any providers.
 */
package com.lanteria.excelsior.datasource;

import dagger.internal.Factory;

import com.lanteria.excelsior.interfaces.apis.ContactsApiInterface;
import com.lanteria.login.models.persistent.UserLoginSession;
import com.lanteria.login.services.ErrorReportingService;

import javax.inject.Provider;

public final class BusinessEmailsDatasource_Factory
    implements Factory<BusinessEmailsDatasource> {
  /**
   * Held unresolved, so constructing this factory has no side effects on the API client, session
   * or error service.
   */
  private final Provider<ContactsApiInterface> apiProvider;

  private final Provider<UserLoginSession> sessionProvider;

  private final Provider<ErrorReportingService> errorReportingProvider;

  public BusinessEmailsDatasource_Factory(
      Provider<ContactsApiInterface> apiProvider,
      Provider<UserLoginSession> sessionProvider,
      Provider<ErrorReportingService> errorReportingProvider) {
    this.apiProvider = apiProvider;
    this.sessionProvider = sessionProvider;
    this.errorReportingProvider = errorReportingProvider;
  }

  public static BusinessEmailsDatasource_Factory create(
      Provider<ContactsApiInterface> apiProvider,
      Provider<UserLoginSession> sessionProvider,
      Provider<ErrorReportingService> errorReportingProvider) {
    return new BusinessEmailsDatasource_Factory(apiProvider, sessionProvider, errorReportingProvider);
  }

  /**
   * The three arguments go to the constructor in the same order they are listed here, api first
   * and errorReporting last.
   */
  public static BusinessEmailsDatasource newInstance(ContactsApiInterface api,
      UserLoginSession session, ErrorReportingService errorReporting) {
    return new BusinessEmailsDatasource(api, session, errorReporting);
  }

  @Override
  public BusinessEmailsDatasource get() {
    // Providers are queried left to right on each call, and every call yields a separate
    // BusinessEmailsDatasource; a throwing provider aborts construction.
    return newInstance(apiProvider.get(), sessionProvider.get(), errorReportingProvider.get());
  }
}
