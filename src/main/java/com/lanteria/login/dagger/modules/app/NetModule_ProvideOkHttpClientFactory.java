/*
 * Supplies the OkHttpClient built by NetModule.provideOkHttpClient from the Application, a
 * response Cache, eight interceptors, a cookie-manager proxy, an InfoHelper and an
 * ErrorReportingService. The factory holds the module plus one provider per input and owns no
 * other state. Each get() resolves all thirteen providers in declaration order and passes them to
 * the static proxy, which invokes the module and refuses a null client. The order in which the
 * interceptors are attached to the client, and so the order they see a request, is not set here;
 * this class only passes them along.
 */
package com.lanteria.login.dagger.modules.app;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.lanteria.login.net.WebkitCookieManagerProxy;
import com.lanteria.login.net.interceptors.AuthInterceptor;
import com.lanteria.login.net.interceptors.CacheInterceptor;
import com.lanteria.login.net.interceptors.CsrfInterceptor;
import com.lanteria.login.net.interceptors.HostInterceptor;
import com.lanteria.login.net.interceptors.LoginTokenInterceptor;
import com.lanteria.login.net.interceptors.ResponseInterceptor;
import com.lanteria.login.net.interceptors.TosInterceptor;
import com.lanteria.login.net.interceptors.UserAgentInterceptor;
import com.lanteria.login.services.ErrorReportingService;
import com.lanteria.login.utils.InfoHelper;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public final class NetModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<Cache> cacheProvider;

  /**
   * The CsrfInterceptor type is also produced by provideCsrfInterceptorCopy in a separate factory;
   * which of the two reaches this provider is fixed by whatever constructs this factory, not here.
   */
  private final Provider<CsrfInterceptor> csrfInterceptorProvider;

  private final Provider<LoginTokenInterceptor> loginTokenInterceptorProvider;

  private final Provider<AuthInterceptor> authInterceptorProvider;

  private final Provider<TosInterceptor> tosInterceptorProvider;

  private final Provider<CacheInterceptor> cacheInterceptorProvider;

  private final Provider<UserAgentInterceptor> userAgentInterceptorProvider;

  private final Provider<HostInterceptor> hostInterceptorProvider;

  /**
   * Among these factories, ResponseInterceptor comes from
   * NetModule_ProvidesRequestInterceptorFactory, whose name does not match the type it returns.
   */
  private final Provider<ResponseInterceptor> responseInterceptorProvider;

  private final Provider<WebkitCookieManagerProxy> webkitCookieManagerProxyProvider;

  private final Provider<InfoHelper> infoHelperProvider;

  private final Provider<ErrorReportingService> errorReportingServiceProvider;

  public NetModule_ProvideOkHttpClientFactory(
      NetModule module,
      Provider<Application> applicationProvider,
      Provider<Cache> cacheProvider,
      Provider<CsrfInterceptor> csrfInterceptorProvider,
      Provider<LoginTokenInterceptor> loginTokenInterceptorProvider,
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<TosInterceptor> tosInterceptorProvider,
      Provider<CacheInterceptor> cacheInterceptorProvider,
      Provider<UserAgentInterceptor> userAgentInterceptorProvider,
      Provider<HostInterceptor> hostInterceptorProvider,
      Provider<ResponseInterceptor> responseInterceptorProvider,
      Provider<WebkitCookieManagerProxy> webkitCookieManagerProxyProvider,
      Provider<InfoHelper> infoHelperProvider,
      Provider<ErrorReportingService> errorReportingServiceProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.cacheProvider = cacheProvider;
    this.csrfInterceptorProvider = csrfInterceptorProvider;
    this.loginTokenInterceptorProvider = loginTokenInterceptorProvider;
    this.authInterceptorProvider = authInterceptorProvider;
    this.tosInterceptorProvider = tosInterceptorProvider;
    this.cacheInterceptorProvider = cacheInterceptorProvider;
    this.userAgentInterceptorProvider = userAgentInterceptorProvider;
    this.hostInterceptorProvider = hostInterceptorProvider;
    this.responseInterceptorProvider = responseInterceptorProvider;
    this.webkitCookieManagerProxyProvider = webkitCookieManagerProxyProvider;
    this.infoHelperProvider = infoHelperProvider;
    this.errorReportingServiceProvider = errorReportingServiceProvider;
  }

  /**
   * All thirteen dependencies are resolved before the module is called, left to right as written;
   * if any provider throws, provideOkHttpClient never runs. Nothing is cached here, so repeated
   * get() calls invoke the module repeatedly.
   */
  @Override
  public OkHttpClient get() {
    return proxyProvideOkHttpClient(
        module,
        applicationProvider.get(),
        cacheProvider.get(),
        csrfInterceptorProvider.get(),
        loginTokenInterceptorProvider.get(),
        authInterceptorProvider.get(),
        tosInterceptorProvider.get(),
        cacheInterceptorProvider.get(),
        userAgentInterceptorProvider.get(),
        hostInterceptorProvider.get(),
        responseInterceptorProvider.get(),
        webkitCookieManagerProxyProvider.get(),
        infoHelperProvider.get(),
        errorReportingServiceProvider.get());
  }

  /**
   * When adding a dependency, the constructor, create, get(), the proxy and the module call must
   * all gain it in the same position.
   */
  public static NetModule_ProvideOkHttpClientFactory create(
      NetModule module,
      Provider<Application> applicationProvider,
      Provider<Cache> cacheProvider,
      Provider<CsrfInterceptor> csrfInterceptorProvider,
      Provider<LoginTokenInterceptor> loginTokenInterceptorProvider,
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<TosInterceptor> tosInterceptorProvider,
      Provider<CacheInterceptor> cacheInterceptorProvider,
      Provider<UserAgentInterceptor> userAgentInterceptorProvider,
      Provider<HostInterceptor> hostInterceptorProvider,
      Provider<ResponseInterceptor> responseInterceptorProvider,
      Provider<WebkitCookieManagerProxy> webkitCookieManagerProxyProvider,
      Provider<InfoHelper> infoHelperProvider,
      Provider<ErrorReportingService> errorReportingServiceProvider) {
    return new NetModule_ProvideOkHttpClientFactory(
        module,
        applicationProvider,
        cacheProvider,
        csrfInterceptorProvider,
        loginTokenInterceptorProvider,
        authInterceptorProvider,
        tosInterceptorProvider,
        cacheInterceptorProvider,
        userAgentInterceptorProvider,
        hostInterceptorProvider,
        responseInterceptorProvider,
        webkitCookieManagerProxyProvider,
        infoHelperProvider,
        errorReportingServiceProvider);
  }

  /**
   * Static entry point taking already-resolved values, usable without a factory instance; it
   * forwards the arguments unchanged to the module.
   */
  public static OkHttpClient proxyProvideOkHttpClient(
      NetModule instance,
      Application application,
      Cache cache,
      CsrfInterceptor csrfInterceptor,
      LoginTokenInterceptor loginTokenInterceptor,
      AuthInterceptor authInterceptor,
      TosInterceptor tosInterceptor,
      CacheInterceptor cacheInterceptor,
      UserAgentInterceptor userAgentInterceptor,
      HostInterceptor hostInterceptor,
      ResponseInterceptor responseInterceptor,
      WebkitCookieManagerProxy webkitCookieManagerProxy,
      InfoHelper infoHelper,
      ErrorReportingService errorReportingService) {
    // A null return from provideOkHttpClient becomes a NullPointerException here, so get() never
    // hands out null.
    return Preconditions.checkNotNullFromProvides(
        instance.provideOkHttpClient(
            application,
            cache,
            csrfInterceptor,
            loginTokenInterceptor,
            authInterceptor,
            tosInterceptor,
            cacheInterceptor,
            userAgentInterceptor,
            hostInterceptor,
            responseInterceptor,
            webkitCookieManagerProxy,
            infoHelper,
            errorReportingService));
  }
}
