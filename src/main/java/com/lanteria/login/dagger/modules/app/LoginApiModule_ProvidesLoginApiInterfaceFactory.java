/*
 * Supplies LoginApiInterface: get() pulls a Retrofit from the provider, and the static
 * providesLoginApiInterface hands it to LoginApiModule.createLoginApiInterface, failing with
 * NullPointerException if that returns null. create() and the constructor are interchangeable ways
 * to build the factory, and both keep the module and provider unchanged for later get() calls.
 */
package com.lanteria.login.dagger.modules.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.lanteria.login.interfaces.apis.LoginApiInterface;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class LoginApiModule_ProvidesLoginApiInterfaceFactory
    implements Factory<LoginApiInterface> {
  private final LoginApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public LoginApiModule_ProvidesLoginApiInterfaceFactory(
      LoginApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static LoginApiModule_ProvidesLoginApiInterfaceFactory create(
          LoginApiModule module, Provider<Retrofit> retrofitProvider) {
    return new LoginApiModule_ProvidesLoginApiInterfaceFactory(module, retrofitProvider);
  }

  public static LoginApiInterface providesLoginApiInterface(
      LoginApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.createLoginApiInterface(retrofit));
  }

  @Override
  public LoginApiInterface get() {
    return providesLoginApiInterface(module, retrofitProvider.get());
  }
}
