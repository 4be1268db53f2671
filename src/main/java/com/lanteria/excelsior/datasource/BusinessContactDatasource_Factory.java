/*
 * Builds BusinessContactDatasource instances for Dagger from three providers: the contacts API,
 * the user login session and the error reporting service. The constructor and create() only store
 * the providers. get() resolves all three at request time and hands them to newInstance, which
 * calls the data source constructor in that fixed order. Callers that already hold the three
 * values can call newInstance directly.
 */
package com.lanteria.excelsior.datasource;

import dagger.internal.Factory;

import com.lanteria.excelsior.interfaces.apis.ContactsApiInterface;
import com.lanteria.login.models.persistent.UserLoginSession;
import com.lanteria.login.services.ErrorReportingService;

import javax.inject.Provider;

public final class BusinessContactDatasource_Factory
    implements Factory<BusinessContactDatasource> {
  /**
   * The three providers stay unresolved until get() runs, so building this factory never touches
   * the API, session or error service.
   */
  private final Provider<ContactsApiInterface> apiProvider;

  private final Provider<UserLoginSession> sessionProvider;

  private final Provider<ErrorReportingService> errorReportingProvider;

  public BusinessContactDatasource_Factory(
      Provider<ContactsApiInterface> apiProvider,
      Provider<UserLoginSession> sessionProvider,
      Provider<ErrorReportingService> errorReportingProvider) {
    this.apiProvider = apiProvider;
    this.sessionProvider = sessionProvider;
    this.errorReportingProvider = errorReportingProvider;
  }

  public static BusinessContactDatasource_Factory create(
      Provider<ContactsApiInterface> apiProvider,
      Provider<UserLoginSession> sessionProvider,
      Provider<ErrorReportingService> errorReportingProvider) {
    return new BusinessContactDatasource_Factory(apiProvider, sessionProvider, errorReportingProvider);
  }

  /**
   * Skips the providers entirely and takes ready values, so the caller decides which session and
   * error reporter the data source uses.
   */
  public static BusinessContactDatasource newInstance(ContactsApiInterface api,
      UserLoginSession session, ErrorReportingService errorReporting) {
    return new BusinessContactDatasource(api, session, errorReporting);
  }

  @Override
  public BusinessContactDatasource get() {
    // Java evaluates the arguments left to right, so the API provider is asked first; if any
    // provider throws, the exception propagates and no data source is created.
    return newInstance(apiProvider.get(), sessionProvider.get(), errorReportingProvider.get());
  }
}
