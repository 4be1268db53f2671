/*
 * Adapts NetModule.provideErrorReportingService to Dagger's Factory interface. On each get() the
 * Application, CookiesHelper and UserLoginSession are taken from their Providers and handed to the
 * module, which constructs a new ErrorReportingService; Preconditions.checkNotNullFromProvides
 * rejects a null result with a NullPointerException.
 */
package com.lanteria.login.dagger.modules.app;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.lanteria.login.models.persistent.UserLoginSession;
import com.lanteria.login.net.CookiesHelper;
import com.lanteria.login.services.ErrorReportingService;

import javax.inject.Provider;

public final class NetModule_ProvideErrorReportingServiceFactory
    implements Factory<ErrorReportingService> {
  private final NetModule module;

  private final Provider<Application> applicationProvider;

  /**
   * Whichever CookiesHelper this Provider yields, whether the appBaseLink-based one or the login
   * one, is decided by whoever passes the Provider in; this class uses it as given.
   */
  private final Provider<CookiesHelper> cookiesHelperProvider;

  private final Provider<UserLoginSession> sessionProvider;

  public NetModule_ProvideErrorReportingServiceFactory(
      NetModule module,
      Provider<Application> applicationProvider,
      Provider<CookiesHelper> cookiesHelperProvider,
      Provider<UserLoginSession> sessionProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.cookiesHelperProvider = cookiesHelperProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public ErrorReportingService get() {
    return proxyProvideErrorReportingService(
        module, applicationProvider.get(), cookiesHelperProvider.get(), sessionProvider.get());
  }

  public static NetModule_ProvideErrorReportingServiceFactory create(
      NetModule module,
      Provider<Application> applicationProvider,
      Provider<CookiesHelper> cookiesHelperProvider,
      Provider<UserLoginSession> sessionProvider) {
    return new NetModule_ProvideErrorReportingServiceFactory(
        module, applicationProvider, cookiesHelperProvider, sessionProvider);
  }

  /**
   * Static form of get() for callers that already hold the three values; it adds no caching, so
   * each call yields a fresh service from the module.
   */
  public static ErrorReportingService proxyProvideErrorReportingService(
      NetModule instance,
      Application application,
      CookiesHelper cookiesHelper,
      UserLoginSession userLoginSession) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideErrorReportingService(application, cookiesHelper, userLoginSession));
  }
}
