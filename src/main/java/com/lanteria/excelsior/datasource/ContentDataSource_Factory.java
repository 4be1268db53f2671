/*
 * Builds ContentDataSource instances for Dagger from providers of the content API, the user
 * service and the error reporting service. Unlike the mail and contacts sources, it takes a
 * UserService rather than a login session. The constructor and create() store the providers. get()
 * resolves them at request time and passes them through newInstance, which calls the data source
 * constructor in a fixed order.
 */
package com.lanteria.excelsior.datasource;

import dagger.internal.Factory;

import com.lanteria.excelsior.interfaces.apis.ContentApiInterface;
import com.lanteria.login.services.ErrorReportingService;
import com.lanteria.login.services.UserService;

import javax.inject.Provider;

public final class ContentDataSource_Factory implements Factory<ContentDataSource> {
  private final Provider<ContentApiInterface> apiProvider;

  /**
   * Supplies the value that newInstance receives as selfService.
   */
  private final Provider<UserService> userServiceProvider;

  private final Provider<ErrorReportingService> errorReportingProvider;

  public ContentDataSource_Factory(Provider<ContentApiInterface> apiProvider,
      Provider<UserService> userServiceProvider,
      Provider<ErrorReportingService> errorReportingProvider) {
    this.apiProvider = apiProvider;
    this.userServiceProvider = userServiceProvider;
    this.errorReportingProvider = errorReportingProvider;
  }

  public static ContentDataSource_Factory create(Provider<ContentApiInterface> apiProvider,
      Provider<UserService> userServiceProvider,
      Provider<ErrorReportingService> errorReportingProvider) {
    return new ContentDataSource_Factory(apiProvider, userServiceProvider, errorReportingProvider);
  }

  /**
   * Lets callers build a ContentDataSource from values already in hand, with no provider lookup.
   */
  public static ContentDataSource newInstance(ContentApiInterface api, UserService selfService,
      ErrorReportingService errorReporting) {
    return new ContentDataSource(api, selfService, errorReporting);
  }

  @Override
  public ContentDataSource get() {
    // Arguments resolve left to right, starting with the content API; if a provider fails, the
    // exception propagates and nothing is built. Each call creates a distinct ContentDataSource.
    return newInstance(apiProvider.get(), userServiceProvider.get(), errorReportingProvider.get());
  }
}
