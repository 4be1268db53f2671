/*
 * Supplies the UserAgentInterceptor built by NetModule.provideUserAgentInterceptor from the
 * Application, which is resolved afresh on each get(). The static proxy can be used with an
 * Application already at hand and converts a null module result into a NullPointerException.
 */
package com.lanteria.login.dagger.modules.app;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.lanteria.login.net.interceptors.UserAgentInterceptor;

import javax.inject.Provider;

public final class NetModule_ProvidesUserAgentInterceptorFactory
    implements Factory<UserAgentInterceptor> {
  private final NetModule module;

  private final Provider<Application> applicationProvider;

  public NetModule_ProvidesUserAgentInterceptorFactory(
      NetModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  /**
   * No instance is retained, so each call returns whatever the module hands back; whether calls
   * return the same object is up to the module or its scoping.
   */
  @Override
  public UserAgentInterceptor get() {
    return proxyProvidesUserAgentInterceptor(module, applicationProvider.get());
  }

  public static NetModule_ProvidesUserAgentInterceptorFactory create(
      NetModule module, Provider<Application> applicationProvider) {
    return new NetModule_ProvidesUserAgentInterceptorFactory(module, applicationProvider);
  }

  public static UserAgentInterceptor proxyProvidesUserAgentInterceptor(
      NetModule instance, Application application) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideUserAgentInterceptor(application));
  }
}
