/*
 * Supplies a FeedbackApiInterface that EngageApiModule.provideFeedbackApi builds from a Retrofit,
 * which get() pulls from its provider. The module and provider are fixed at construction, either
 * through the constructor or through create().
 */
package com.lanteria.excelsior.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.lanteria.excelsior.interfaces.apis.FeedbackApiInterface;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class EngageApiModule_ProvideFeedbackApiInterface$app_releaseFactory implements Factory<FeedbackApiInterface> {
  private final EngageApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public EngageApiModule_ProvideFeedbackApiInterface$app_releaseFactory(EngageApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FeedbackApiInterface get() {
    // The Retrofit lookup and the module call both happen on every call, and the factory stores no
    // result.
    return provideFeedbackApiInterface(module, retrofitProvider.get());
  }

  public static EngageApiModule_ProvideFeedbackApiInterface$app_releaseFactory create(
      EngageApiModule module, Provider<Retrofit> retrofitProvider) {
    return new EngageApiModule_ProvideFeedbackApiInterface$app_releaseFactory(module, retrofitProvider);
  }

  public static FeedbackApiInterface provideFeedbackApiInterface(EngageApiModule instance,
      Retrofit retrofit) {
    // Throws a NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideFeedbackApi(retrofit));
  }
}
