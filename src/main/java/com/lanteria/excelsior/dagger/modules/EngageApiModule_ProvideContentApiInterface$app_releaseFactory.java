/*
 * Supplies a ContentApiInterface: get() obtains a Retrofit from the provider, and the static
 * provideContentApiInterface asks EngageApiModule.provideContentApi to build the interface from
 * it.
 */
package com.lanteria.excelsior.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.lanteria.excelsior.interfaces.apis.ContentApiInterface;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class EngageApiModule_ProvideContentApiInterface$app_releaseFactory implements Factory<ContentApiInterface> {
  private final EngageApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public EngageApiModule_ProvideContentApiInterface$app_releaseFactory(EngageApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ContentApiInterface get() {
    // No instance is kept here; each call reruns the provider and the module method, so reuse
    // depends on them.
    return provideContentApiInterface(module, retrofitProvider.get());
  }

  public static EngageApiModule_ProvideContentApiInterface$app_releaseFactory create(
      EngageApiModule module, Provider<Retrofit> retrofitProvider) {
    return new EngageApiModule_ProvideContentApiInterface$app_releaseFactory(module, retrofitProvider);
  }

  public static ContentApiInterface provideContentApiInterface(EngageApiModule instance,
      Retrofit retrofit) {
    // A null result from provideContentApi fails here with a NullPointerException instead of
    // reaching an injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideContentApi(retrofit));
  }
}
