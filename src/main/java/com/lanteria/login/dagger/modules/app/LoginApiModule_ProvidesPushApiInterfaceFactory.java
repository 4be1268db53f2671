/*
 * Supplies PushApiInterface on demand. Each get() reads the Retrofit provider afresh, so if that
 * provider yields a different Retrofit later, the next push interface follows it; the static
 * providesPushApiInterface forwards to LoginApiModule.createPushApiInterface and turns a null
 * result into NullPointerException.
 */
package com.lanteria.login.dagger.modules.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.lanteria.login.interfaces.apis.PushApiInterface;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class LoginApiModule_ProvidesPushApiInterfaceFactory
    implements Factory<PushApiInterface> {
  private final LoginApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public LoginApiModule_ProvidesPushApiInterfaceFactory(
      LoginApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static LoginApiModule_ProvidesPushApiInterfaceFactory create(
          LoginApiModule module, Provider<Retrofit> retrofitProvider) {
    return new LoginApiModule_ProvidesPushApiInterfaceFactory(module, retrofitProvider);
  }

  public static PushApiInterface providesPushApiInterface(
      LoginApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.createPushApiInterface(retrofit));
  }

  @Override
  public PushApiInterface get() {
    return providesPushApiInterface(module, retrofitProvider.get());
  }
}
