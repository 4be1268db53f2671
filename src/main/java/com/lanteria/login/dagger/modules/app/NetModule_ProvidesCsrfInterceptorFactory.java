/*
 * Supplies a CsrfInterceptor from NetModule.provideCsrfInterceptor, given the CookiesHelper
 * resolved on each get(). The same type is also built by provideCsrfInterceptorCopy in
 * NetModule_ProvidesLoginCsrfInterceptorFactory, so Dagger needs the two bindings kept distinct
 * where they are declared; this factory only forwards the call and null-checks the result.
 */
package com.lanteria.login.dagger.modules.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.lanteria.login.net.CookiesHelper;
import com.lanteria.login.net.interceptors.CsrfInterceptor;

import javax.inject.Provider;

public final class NetModule_ProvidesCsrfInterceptorFactory
    implements Factory<CsrfInterceptor> {
  private final NetModule module;

  private final Provider<CookiesHelper> cookiesHelperProvider;

  public NetModule_ProvidesCsrfInterceptorFactory(
      NetModule module, Provider<CookiesHelper> cookiesHelperProvider) {
    this.module = module;
    this.cookiesHelperProvider = cookiesHelperProvider;
  }

  @Override
  public CsrfInterceptor get() {
    return proxyProvidesCsrfInterceptor(module, cookiesHelperProvider.get());
  }

  public static NetModule_ProvidesCsrfInterceptorFactory create(
      NetModule module, Provider<CookiesHelper> cookiesHelperProvider) {
    return new NetModule_ProvidesCsrfInterceptorFactory(module, cookiesHelperProvider);
  }

  public static CsrfInterceptor proxyProvidesCsrfInterceptor(
      NetModule instance, CookiesHelper cookiesHelper) {
    // A null result becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        instance.provideCsrfInterceptor(cookiesHelper));
  }
}
