/*
 * Supplies the HostInterceptor from NetModule.provideHostInterceptor, which takes no arguments, so
 * the factory holds only the module. Each get() calls the module again through the static proxy,
 * which throws NullPointerException on a null result.
 */
package com.lanteria.login.dagger.modules.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.lanteria.login.net.interceptors.HostInterceptor;

public final class NetModule_ProvidesHostInterceptorFactory
    implements Factory<HostInterceptor> {
  private final NetModule module;

  public NetModule_ProvidesHostInterceptorFactory(NetModule module) {
    this.module = module;
  }

  @Override
  public HostInterceptor get() {
    return proxyProvidesHostInterceptor(module);
  }

  public static NetModule_ProvidesHostInterceptorFactory create(NetModule module) {
    return new NetModule_ProvidesHostInterceptorFactory(module);
  }

  public static HostInterceptor proxyProvidesHostInterceptor(NetModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideHostInterceptor());
  }
}
