package com.lanteria.login.dagger.modules.app;

import android.app.Application;

import c.b.b_2;
import c.b.d_2;

import com.lanteria.login.models.persistent.UserLoginSession;
import com.lanteria.login.net.CookiesHelper;
import com.lanteria.login.services.ErrorReportingService;

import e.a.a_2;

/**
 * Building the service first resolves a CookiesHelper and a UserLoginSession. Both OkHttp clients
 * depend on ErrorReportingService, so neither of these may depend back on an OkHttpClient, or the
 * graph becomes circular.
 */
public final class NetModule_ProvideErrorReportingServiceFactory
    implements b_2<ErrorReportingService> {
  private final NetModule module;

  private final a_2<Application> applicationProvider;

  private final a_2<CookiesHelper> cookiesHelperProvider;

  private final a_2<UserLoginSession> sessionProvider;

  public NetModule_ProvideErrorReportingServiceFactory(
      NetModule module,
      a_2<Application> applicationProvider,
      a_2<CookiesHelper> cookiesHelperProvider,
      a_2<UserLoginSession> sessionProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.cookiesHelperProvider = cookiesHelperProvider;
    this.sessionProvider = sessionProvider;
  }

  /**
   * The arguments are fetched in the order listed and passed to provideErrorReportingService,
   * which builds a new service on each call.
   */
  @Override
  public ErrorReportingService get() {
    return proxyProvideErrorReportingService(
        module, applicationProvider.get(), cookiesHelperProvider.get(), sessionProvider.get());
  }

  public static NetModule_ProvideErrorReportingServiceFactory create(
      NetModule module,
      a_2<Application> applicationProvider,
      a_2<CookiesHelper> cookiesHelperProvider,
      a_2<UserLoginSession> sessionProvider) {
    return new NetModule_ProvideErrorReportingServiceFactory(
        module, applicationProvider, cookiesHelperProvider, sessionProvider);
  }

  public static ErrorReportingService proxyProvideErrorReportingService(
      NetModule instance,
      Application application,
      CookiesHelper cookiesHelper,
      UserLoginSession userLoginSession) {
    return d_2.d(
        instance.provideErrorReportingService(application, cookiesHelper, userLoginSession));
  }
}
