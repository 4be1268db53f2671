/*
 * Wraps NetModule.provideHearsayGsonConverterFactory as a Dagger Factory: each get() takes a Gson
 * from the stored Provider and returns HearsayGsonConverterFactory.create(gson) through the
 * module, failing with NullPointerException if the result is null. The converter built this way is
 * the one buildRetrofit adds to Retrofit.
 */
package com.lanteria.login.dagger.modules.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.google.gson.Gson;
import com.lanteria.login.net.HearsayGsonConverterFactory;

import javax.inject.Provider;

public final class NetModule_ProvideHearsayGsonConverterFactoryFactory
    implements Factory<HearsayGsonConverterFactory> {
  private final NetModule module;

  private final Provider<Gson> gsonProvider;

  public NetModule_ProvideHearsayGsonConverterFactoryFactory(
      NetModule module, Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public HearsayGsonConverterFactory get() {
    return proxyProvideHearsayGsonConverterFactory(module, gsonProvider.get());
  }

  public static NetModule_ProvideHearsayGsonConverterFactoryFactory create(
      NetModule module, Provider<Gson> gsonProvider) {
    return new NetModule_ProvideHearsayGsonConverterFactoryFactory(module, gsonProvider);
  }

  /**
   * Static form of get() for callers that already have a Gson.
   */
  public static HearsayGsonConverterFactory proxyProvideHearsayGsonConverterFactory(
      NetModule instance, Gson gson) {
    return Preconditions.checkNotNullFromProvides(instance.provideHearsayGsonConverterFactory(gson));
  }
}
