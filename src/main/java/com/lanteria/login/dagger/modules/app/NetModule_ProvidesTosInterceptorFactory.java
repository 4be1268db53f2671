/*
 * Supplies the TosInterceptor from NetModule.provideTosInterceptor, passing it the Application
 * resolved at each get(). The factory holds no state apart from the module and the provider, and
 * the static proxy makes the call and rejects null.
 */
package com.lanteria.login.dagger.modules.app;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.lanteria.login.net.interceptors.TosInterceptor;

import javax.inject.Provider;

public final class NetModule_ProvidesTosInterceptorFactory
    implements Factory<TosInterceptor> {
  private final NetModule module;

  private final Provider<Application> applicationProvider;

  public NetModule_ProvidesTosInterceptorFactory(
      NetModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public TosInterceptor get() {
    return proxyProvidesTosInterceptor(module, applicationProvider.get());
  }

  public static NetModule_ProvidesTosInterceptorFactory create(
      NetModule module, Provider<Application> applicationProvider) {
    return new NetModule_ProvidesTosInterceptorFactory(module, applicationProvider);
  }

  public static TosInterceptor proxyProvidesTosInterceptor(
      NetModule instance, Application application) {
    // A NullPointerException here means provideTosInterceptor returned null, which would also
    // abort any OkHttpClient get() that resolves it.
    return Preconditions.checkNotNullFromProvides(
        instance.provideTosInterceptor(application));
  }
}
