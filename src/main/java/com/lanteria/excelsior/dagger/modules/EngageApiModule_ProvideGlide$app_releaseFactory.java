/*
 * Supplies a Glide instance from EngageApiModule.provideGlide, which receives the Application and
 * an OkHttpClient taken from two providers. The constructor and create() only store the providers,
 * and get() reads both, so neither dependency is requested before the first call.
 */
package com.lanteria.excelsior.dagger.modules;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.bumptech.glide.Glide;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class EngageApiModule_ProvideGlide$app_releaseFactory implements Factory<Glide> {
  private EngageApiModule module;

  private Provider<Application> applicationProvider;

  private Provider<OkHttpClient> okHttpClientProvider;

  public EngageApiModule_ProvideGlide$app_releaseFactory(EngageApiModule module,
      Provider<Application> applicationProvider, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  public static EngageApiModule_ProvideGlide$app_releaseFactory create(EngageApiModule module,
      Provider<Application> applicationProvider, Provider<OkHttpClient> okHttpClientProvider) {
    return new EngageApiModule_ProvideGlide$app_releaseFactory(module, applicationProvider,
        okHttpClientProvider);
  }

  @Override
  public Glide get() {
    // The Application provider is read before the OkHttpClient provider, because Java evaluates
    // arguments left to right in provideGlide's parameter order.
    return provideGlide(module, applicationProvider.get(), okHttpClientProvider.get());
  }

  public static Glide provideGlide(EngageApiModule instance, Application application,
      OkHttpClient okHttpClient) {
    // A null Glide from the module throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideGlide(application, okHttpClient));
  }
}
