/*
 * Supplies FeedbackApiInterface by taking a Retrofit from its provider on each get() and passing
 * it with the stored LoginApiModule to the static providesFeedbackApiInterface. That static method
 * calls the module's createFeedbackApiInterface and throws NullPointerException on a null result.
 * No value is cached here, so repeated get() calls create separate Retrofit proxies.
 */
package com.lanteria.login.dagger.modules.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.lanteria.login.interfaces.apis.FeedbackApiInterface;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class LoginApiModule_ProvidesFeedbackApiInterfaceFactory
    implements Factory<FeedbackApiInterface> {
  private LoginApiModule module;

  private Provider<Retrofit> retrofitProvider;

  public LoginApiModule_ProvidesFeedbackApiInterfaceFactory(
      LoginApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static LoginApiModule_ProvidesFeedbackApiInterfaceFactory create(
      LoginApiModule module, Provider<Retrofit> retrofitProvider) {
    return new LoginApiModule_ProvidesFeedbackApiInterfaceFactory(module, retrofitProvider);
  }

  public static FeedbackApiInterface providesFeedbackApiInterface(
      LoginApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.createFeedbackApiInterface(retrofit));
  }

  @Override
  public FeedbackApiInterface get() {
    return providesFeedbackApiInterface(module, retrofitProvider.get());
  }
}
