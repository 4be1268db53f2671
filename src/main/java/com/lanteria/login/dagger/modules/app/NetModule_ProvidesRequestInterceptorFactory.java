/*
 * Supplies a ResponseInterceptor, despite the Request in the class and method names, by calling
 * the argument-free NetModule.provideResponseInterceptor. get() goes straight to the static proxy,
 * which throws NullPointerException if the module returns null; nothing is cached.
 */
package com.lanteria.login.dagger.modules.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.lanteria.login.net.interceptors.ResponseInterceptor;

public final class NetModule_ProvidesRequestInterceptorFactory
    implements Factory<ResponseInterceptor> {
  private final NetModule module;

  public NetModule_ProvidesRequestInterceptorFactory(NetModule module) {
    this.module = module;
  }

  @Override
  public ResponseInterceptor get() {
    return proxyProvidesRequestInterceptor(module);
  }

  public static NetModule_ProvidesRequestInterceptorFactory create(NetModule module) {
    return new NetModule_ProvidesRequestInterceptorFactory(module);
  }

  public static ResponseInterceptor proxyProvidesRequestInterceptor(NetModule instance) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideResponseInterceptor());
  }
}
