/*
 * Adapts NetModule.provideLoginOkHttpClient to Dagger's Factory interface. The factory stores the
 * module and twelve Providers, one per dependency; on each get() it asks every Provider for its
 * value in parameter order and passes the values to the module, which assembles the login
 * OkHttpClient without a HostInterceptor. Each get() therefore builds a new client and repeats the
 * security-provider install and the interceptor setup. A null client triggers NullPointerException
 * from Preconditions.checkNotNullFromProvides.
 */
package com.lanteria.login.dagger.modules.app;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.lanteria.login.net.WebkitCookieManagerProxy;
import com.lanteria.login.net.interceptors.AuthInterceptor;
import com.lanteria.login.net.interceptors.CacheInterceptor;
import com.lanteria.login.net.interceptors.CsrfInterceptor;
import com.lanteria.login.net.interceptors.LoginTokenInterceptor;
import com.lanteria.login.net.interceptors.ResponseInterceptor;
import com.lanteria.login.net.interceptors.TosInterceptor;
import com.lanteria.login.net.interceptors.UserAgentInterceptor;
import com.lanteria.login.services.ErrorReportingService;
import com.lanteria.login.utils.InfoHelper;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public final class NetModule_ProvideLoginOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetModule module;

  /**
   * The module uses the Application for the security-provider install and for the debuggable check
   * that decides whether body logging is added.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<Cache> cacheProvider;

  /**
   * Each interceptor Provider fills one slot of the chain; the order in which the interceptors run
   * is set by the module's addInterceptor calls, not by this field list.
   */
  private final Provider<CsrfInterceptor> csrfInterceptorProvider;

  private final Provider<LoginTokenInterceptor> loginTokenInterceptorProvider;

  private final Provider<AuthInterceptor> authInterceptorProvider;

  private final Provider<TosInterceptor> tosInterceptorProvider;

  /**
   * The module registers the single CacheInterceptor obtained here both as an application
   * interceptor and as a network interceptor.
   */
  private final Provider<CacheInterceptor> cacheInterceptorProvider;

  private final Provider<UserAgentInterceptor> userAgentInterceptorProvider;

  private final Provider<ResponseInterceptor> responseInterceptorProvider;

  /**
   * The module wraps this cookie manager in a JavaNetCookieJar, so cookies set by login calls are
   * stored in this object.
   */
  private final Provider<WebkitCookieManagerProxy> cookieManagerProvider;

  private final Provider<InfoHelper> infoHelperProvider;

  /**
   * Receives any exception from the module's security-provider setup; client construction
   * continues after the exception is recorded.
   */
  private final Provider<ErrorReportingService> errorReportingServiceProvider;

  public NetModule_ProvideLoginOkHttpClientFactory(
      NetModule module,
      Provider<Application> applicationProvider,
      Provider<Cache> cacheProvider,
      Provider<CsrfInterceptor> csrfInterceptorProvider,
      Provider<LoginTokenInterceptor> loginTokenInterceptorProvider,
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<TosInterceptor> tosInterceptorProvider,
      Provider<CacheInterceptor> cacheInterceptorProvider,
      Provider<UserAgentInterceptor> userAgentInterceptorProvider,
      Provider<ResponseInterceptor> responseInterceptorProvider,
      Provider<WebkitCookieManagerProxy> cookieManagerProvider,
      Provider<InfoHelper> infoHelperProvider,
      Provider<ErrorReportingService> errorReportingServiceProvider) {
    // Only stores references; no Provider is called during construction.
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.cacheProvider = cacheProvider;
    this.csrfInterceptorProvider = csrfInterceptorProvider;
    this.loginTokenInterceptorProvider = loginTokenInterceptorProvider;
    this.authInterceptorProvider = authInterceptorProvider;
    this.tosInterceptorProvider = tosInterceptorProvider;
    this.cacheInterceptorProvider = cacheInterceptorProvider;
    this.userAgentInterceptorProvider = userAgentInterceptorProvider;
    this.responseInterceptorProvider = responseInterceptorProvider;
    this.cookieManagerProvider = cookieManagerProvider;
    this.infoHelperProvider = infoHelperProvider;
    this.errorReportingServiceProvider = errorReportingServiceProvider;
  }

  /**
   * All twelve Providers are queried before the module runs, so a failure in any dependency
   * surfaces here and no partial client is built.
   */
  @Override
  public OkHttpClient get() {
    return proxyProvideLoginOkHttpClient(
        module,
        applicationProvider.get(),
        cacheProvider.get(),
        csrfInterceptorProvider.get(),
        loginTokenInterceptorProvider.get(),
        authInterceptorProvider.get(),
        tosInterceptorProvider.get(),
        cacheInterceptorProvider.get(),
        userAgentInterceptorProvider.get(),
        responseInterceptorProvider.get(),
        cookieManagerProvider.get(),
        infoHelperProvider.get(),
        errorReportingServiceProvider.get());
  }

  /**
   * Static constructor with the same argument order as the public one; nothing is resolved until
   * get() is called.
   */
  public static NetModule_ProvideLoginOkHttpClientFactory create(
      NetModule module,
      Provider<Application> applicationProvider,
      Provider<Cache> cacheProvider,
      Provider<CsrfInterceptor> csrfInterceptorProvider,
      Provider<LoginTokenInterceptor> loginTokenInterceptorProvider,
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<TosInterceptor> tosInterceptorProvider,
      Provider<CacheInterceptor> cacheInterceptorProvider,
      Provider<UserAgentInterceptor> userAgentInterceptorProvider,
      Provider<ResponseInterceptor> responseInterceptorProvider,
      Provider<WebkitCookieManagerProxy> cookieManagerProvider,
      Provider<InfoHelper> infoHelperProvider,
      Provider<ErrorReportingService> errorReportingServiceProvider) {
    return new NetModule_ProvideLoginOkHttpClientFactory(
        module,
        applicationProvider,
        cacheProvider,
        csrfInterceptorProvider,
        loginTokenInterceptorProvider,
        authInterceptorProvider,
        tosInterceptorProvider,
        cacheInterceptorProvider,
        userAgentInterceptorProvider,
        responseInterceptorProvider,
        cookieManagerProvider,
        infoHelperProvider,
        errorReportingServiceProvider);
  }

  /**
   * Static form of get() for callers that already hold all twelve values; the arguments go to the
   * module unchanged and in the same order.
   */
  public static OkHttpClient proxyProvideLoginOkHttpClient(
      NetModule instance,
      Application application,
      Cache cache,
      CsrfInterceptor csrfInterceptor,
      LoginTokenInterceptor loginTokenInterceptor,
      AuthInterceptor authInterceptor,
      TosInterceptor tosInterceptor,
      CacheInterceptor cacheInterceptor,
      UserAgentInterceptor userAgentInterceptor,
      ResponseInterceptor responseInterceptor,
      WebkitCookieManagerProxy cookieManager,
      InfoHelper infoHelper,
      ErrorReportingService errorReportingService) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideLoginOkHttpClient(
            application,
            cache,
            csrfInterceptor,
            loginTokenInterceptor,
            authInterceptor,
            tosInterceptor,
            cacheInterceptor,
            userAgentInterceptor,
            responseInterceptor,
            cookieManager,
            infoHelper,
            errorReportingService));
  }
}
