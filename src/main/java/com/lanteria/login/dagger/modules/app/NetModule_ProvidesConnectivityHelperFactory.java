/*
 * Supplies a ConnectivityHelper built by NetModule.provideConnectivityHelper from the Application;
 * the CacheInterceptor factory takes this type as its only input. get() resolves the Application,
 * calls the static proxy, and keeps nothing between calls.
 */
package com.lanteria.login.dagger.modules.app;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.lanteria.login.utils.ConnectivityHelper;

import javax.inject.Provider;

public final class NetModule_ProvidesConnectivityHelperFactory
    implements Factory<ConnectivityHelper> {
  private final NetModule module;

  private final Provider<Application> applicationProvider;

  public NetModule_ProvidesConnectivityHelperFactory(
      NetModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ConnectivityHelper get() {
    return proxyProvidesConnectivityHelper(module, applicationProvider.get());
  }

  public static NetModule_ProvidesConnectivityHelperFactory create(
      NetModule module, Provider<Application> applicationProvider) {
    return new NetModule_ProvidesConnectivityHelperFactory(module, applicationProvider);
  }

  public static ConnectivityHelper proxyProvidesConnectivityHelper(
      NetModule instance, Application application) {
    // checkNotNullFromProvides converts a null from the module into a NullPointerException, so
    // consumers may assume a non-null helper.
    return Preconditions.checkNotNullFromProvides(
        instance.provideConnectivityHelper(application));
  }
}
