/*
 * Supplies TokenApiInterface by asking the Retrofit provider for an instance and passing it, with
 * the stored LoginApiModule, to the static providesTokenApiInterface. That method calls
 * createTokenApiInterface and throws NullPointerException if it returns null, so get() never
 * returns null. The static method can also be used without a factory instance.
 */
package com.lanteria.login.dagger.modules.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.lanteria.login.interfaces.apis.TokenApiInterface;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class LoginApiModule_ProvidesTokenApiInterfaceFactory
    implements Factory<TokenApiInterface> {
  private final LoginApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public LoginApiModule_ProvidesTokenApiInterfaceFactory(
      LoginApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static LoginApiModule_ProvidesTokenApiInterfaceFactory create(
          LoginApiModule module, Provider<Retrofit> retrofitProvider) {
    return new LoginApiModule_ProvidesTokenApiInterfaceFactory(module, retrofitProvider);
  }

  public static TokenApiInterface providesTokenApiInterface(
      LoginApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.createTokenApiInterface(retrofit));
  }

  @Override
  public TokenApiInterface get() {
    return providesTokenApiInterface(module, retrofitProvider.get());
  }
}
