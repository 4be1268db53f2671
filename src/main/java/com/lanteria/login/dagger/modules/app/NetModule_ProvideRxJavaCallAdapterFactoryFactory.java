/*
 * Supplies the RxJava2CallAdapterFactory that lets Retrofit return RxJava 2 types, taken from
 * NetModule.provideRxJava2CallAdapterFactory with no other inputs.
 */
package com.lanteria.login.dagger.modules.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public final class NetModule_ProvideRxJavaCallAdapterFactoryFactory
    implements Factory<RxJava2CallAdapterFactory> {
  private final NetModule module;

  public NetModule_ProvideRxJavaCallAdapterFactoryFactory(NetModule module) {
    this.module = module;
  }

  /**
   * Each call reaches the module again; a null result surfaces as a NullPointerException from the
   * proxy.
   */
  @Override
  public RxJava2CallAdapterFactory get() {
    return proxyProvideRxJavaCallAdapterFactory(module);
  }

  public static NetModule_ProvideRxJavaCallAdapterFactoryFactory create(NetModule module) {
    return new NetModule_ProvideRxJavaCallAdapterFactoryFactory(module);
  }

  public static RxJava2CallAdapterFactory proxyProvideRxJavaCallAdapterFactory(NetModule instance) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideRxJava2CallAdapterFactory());
  }
}
