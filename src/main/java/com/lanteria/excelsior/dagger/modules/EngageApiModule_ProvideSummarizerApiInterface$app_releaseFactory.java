/*
 * Supplies a SummarizerApiInterface that EngageApiModule.provideSummarizerApi builds from a
 * Retrofit. get() reads the Retrofit from its provider on demand, and the static
 * provideSummarizerApiInterface can be called directly with any Retrofit.
 */
package com.lanteria.excelsior.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.lanteria.excelsior.interfaces.apis.SummarizerApiInterface;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class EngageApiModule_ProvideSummarizerApiInterface$app_releaseFactory implements Factory<SummarizerApiInterface> {
  private final EngageApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public EngageApiModule_ProvideSummarizerApiInterface$app_releaseFactory(EngageApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SummarizerApiInterface get() {
    // Nothing is cached: each call fetches Retrofit again and asks the module again.
    return provideSummarizerApiInterface(module, retrofitProvider.get());
  }

  public static EngageApiModule_ProvideSummarizerApiInterface$app_releaseFactory create(
      EngageApiModule module, Provider<Retrofit> retrofitProvider) {
    return new EngageApiModule_ProvideSummarizerApiInterface$app_releaseFactory(module, retrofitProvider);
  }

  public static SummarizerApiInterface provideSummarizerApiInterface(EngageApiModule instance,
      Retrofit retrofit) {
    // A null from the module throws a NullPointerException rather than being returned.
    return Preconditions.checkNotNullFromProvides(instance.provideSummarizerApi(retrofit));
  }
}
