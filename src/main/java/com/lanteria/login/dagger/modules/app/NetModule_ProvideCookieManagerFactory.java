package com.lanteria.login.dagger.modules.app;

import android.app.Application;

import c.b.b_2;
import c.b.d_2;

import com.lanteria.login.net.WebkitCookieManagerProxy;

import e.a.a_2;

/**
 * Each get() calls provideCookieManager again. That reruns CookieSyncManager.createInstance and
 * builds a new proxy on every call, unless the result is held somewhere else.
 */
public final class NetModule_ProvideCookieManagerFactory implements b_2<WebkitCookieManagerProxy> {
  private final NetModule module;

  private final a_2<Application> applicationProvider;

  public NetModule_ProvideCookieManagerFactory(
      NetModule module, a_2<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public WebkitCookieManagerProxy get() {
    return proxyProvideCookieManager(module, applicationProvider.get());
  }

  public static NetModule_ProvideCookieManagerFactory create(
      NetModule module, a_2<Application> applicationProvider) {
    return new NetModule_ProvideCookieManagerFactory(module, applicationProvider);
  }

  public static WebkitCookieManagerProxy proxyProvideCookieManager(
      NetModule instance, Application application) {
    return d_2.d(instance.provideCookieManager(application));
  }
}
