/*
 * Supplies the CacheInterceptor from NetModule.provideCacheInterceptor, handing it a
 * ConnectivityHelper, the type that NetModule_ProvidesConnectivityHelperFactory builds from the
 * Application. get() resolves the helper and defers to the static proxy, and nothing is memoized.
 */
package com.lanteria.login.dagger.modules.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.lanteria.login.net.interceptors.CacheInterceptor;
import com.lanteria.login.utils.ConnectivityHelper;

import javax.inject.Provider;

public final class NetModule_ProvidesCacheInterceptorFactory
    implements Factory<CacheInterceptor> {
  private final NetModule module;

  private final Provider<ConnectivityHelper> connectivityHelperProvider;

  public NetModule_ProvidesCacheInterceptorFactory(
      NetModule module, Provider<ConnectivityHelper> connectivityHelperProvider) {
    this.module = module;
    this.connectivityHelperProvider = connectivityHelperProvider;
  }

  @Override
  public CacheInterceptor get() {
    return proxyProvidesCacheInterceptor(module, connectivityHelperProvider.get());
  }

  public static NetModule_ProvidesCacheInterceptorFactory create(
      NetModule module, Provider<ConnectivityHelper> connectivityHelperProvider) {
    return new NetModule_ProvidesCacheInterceptorFactory(module, connectivityHelperProvider);
  }

  public static CacheInterceptor proxyProvidesCacheInterceptor(
      NetModule instance, ConnectivityHelper connectivityHelper) {
    // A null interceptor from the module is rejected with a NullPointerException before any
    // consumer can receive it.
    return Preconditions.checkNotNullFromProvides(
        instance.provideCacheInterceptor(connectivityHelper));
  }
}
