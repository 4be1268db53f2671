/*
 * Supplies WebkitCookieManagerProxy instances to Dagger by calling NetModule.provideCookieManager
 * with an Application taken from the stored provider on each get(). Each get() runs the module
 * method again, including its CookieSyncManager.createInstance call, and
 * Preconditions.checkNotNullFromProvides turns a null result into a NullPointerException.
 */
package com.lanteria.login.dagger.modules.app;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.lanteria.login.net.WebkitCookieManagerProxy;

import javax.inject.Provider;

public final class NetModule_ProvideCookieManagerFactory implements Factory<WebkitCookieManagerProxy> {
  private final NetModule module;

  private final Provider<Application> applicationProvider;

  public NetModule_ProvideCookieManagerFactory(
      NetModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public WebkitCookieManagerProxy get() {
    return proxyProvideCookieManager(module, applicationProvider.get());
  }

  public static NetModule_ProvideCookieManagerFactory create(
      NetModule module, Provider<Application> applicationProvider) {
    return new NetModule_ProvideCookieManagerFactory(module, applicationProvider);
  }

  /**
   * Static entry point that lets a caller holding a module and an Application build the proxy
   * without a Factory instance.
   */
  public static WebkitCookieManagerProxy proxyProvideCookieManager(
      NetModule instance, Application application) {
    return Preconditions.checkNotNullFromProvides(instance.provideCookieManager(application));
  }
}
