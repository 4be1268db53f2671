package com.lanteria.login.dagger.modules.app;

import c.b.b_2;
import c.b.d_2;

import com.google.gson.Gson;
import com.lanteria.login.net.HearsayGsonConverterFactory;

import e.a.a_2;

/**
 * Each get() wraps the current Gson in a new converter factory. The Retrofit builders use whatever
 * this returns as their only converter.
 */
public final class NetModule_ProvideHearsayGsonConverterFactoryFactory
    implements b_2<HearsayGsonConverterFactory> {
  private final NetModule module;

  private final a_2<Gson> gsonProvider;

  public NetModule_ProvideHearsayGsonConverterFactoryFactory(
      NetModule module, a_2<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public HearsayGsonConverterFactory get() {
    return proxyProvideHearsayGsonConverterFactory(module, gsonProvider.get());
  }

  public static NetModule_ProvideHearsayGsonConverterFactoryFactory create(
      NetModule module, a_2<Gson> gsonProvider) {
    return new NetModule_ProvideHearsayGsonConverterFactoryFactory(module, gsonProvider);
  }

  public static HearsayGsonConverterFactory proxyProvideHearsayGsonConverterFactory(
      NetModule instance, Gson gson) {
    return d_2.d(instance.provideHearsayGsonConverterFactory(gson));
  }
}
