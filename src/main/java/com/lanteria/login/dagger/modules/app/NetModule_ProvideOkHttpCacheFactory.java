/*
 * Supplies the OkHttp response Cache by calling NetModule.provideCache with the Application
 * resolved on each get(); the static proxy makes the call and turns a null result into a
 * NullPointerException.
 */
package com.lanteria.login.dagger.modules.app;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;

public final class NetModule_ProvideOkHttpCacheFactory implements Factory<Cache> {
  private final NetModule module;

  private final Provider<Application> applicationProvider;

  public NetModule_ProvideOkHttpCacheFactory(
      NetModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Nothing is stored between calls, so every get() asks the module again, and a single shared
   * cache depends on the module or on scoping.
   */
  @Override
  public Cache get() {
    return proxyProvideOkHttpCache(module, applicationProvider.get());
  }

  public static NetModule_ProvideOkHttpCacheFactory create(
      NetModule module, Provider<Application> applicationProvider) {
    return new NetModule_ProvideOkHttpCacheFactory(module, applicationProvider);
  }

  public static Cache proxyProvideOkHttpCache(NetModule instance, Application application) {
    return Preconditions.checkNotNullFromProvides(instance.provideCache(application));
  }
}
