/*
 * Supplies a second CsrfInterceptor binding, this one from NetModule.provideCsrfInterceptorCopy,
 * fed with the CookiesHelper resolved on each get(). Its structure mirrors
 * NetModule_ProvidesCsrfInterceptorFactory, and only the module method differs, so any difference
 * between the two interceptors comes from the module methods.
 */
package com.lanteria.login.dagger.modules.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.lanteria.login.net.CookiesHelper;
import com.lanteria.login.net.interceptors.CsrfInterceptor;

import javax.inject.Provider;

public final class NetModule_ProvidesLoginCsrfInterceptorFactory
    implements Factory<CsrfInterceptor> {
  private final NetModule module;

  private final Provider<CookiesHelper> cookiesHelperProvider;

  public NetModule_ProvidesLoginCsrfInterceptorFactory(
      NetModule module, Provider<CookiesHelper> cookiesHelperProvider) {
    this.module = module;
    this.cookiesHelperProvider = cookiesHelperProvider;
  }

  @Override
  public CsrfInterceptor get() {
    return proxyProvidesLoginCsrfInterceptor(module, cookiesHelperProvider.get());
  }

  public static NetModule_ProvidesLoginCsrfInterceptorFactory create(
      NetModule module, Provider<CookiesHelper> cookiesHelperProvider) {
    return new NetModule_ProvidesLoginCsrfInterceptorFactory(module, cookiesHelperProvider);
  }

  public static CsrfInterceptor proxyProvidesLoginCsrfInterceptor(
      NetModule instance, CookiesHelper cookiesHelper) {
    // Calls the copy method, not provideCsrfInterceptor; a null return throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        instance.provideCsrfInterceptorCopy(cookiesHelper));
  }
}
