/*
 * Supplies UserApiInterface: get() combines the stored LoginApiModule with a Retrofit from the
 * provider through the static providesUserApiInterface, which calls createUserApiInterface and
 * raises NullPointerException on null. Both fields are set once in the constructor; create() is a
 * static shortcut to it.
 */
package com.lanteria.login.dagger.modules.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.lanteria.login.interfaces.apis.UserApiInterface;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class LoginApiModule_ProvidesUserApiInterfaceFactory
    implements Factory<UserApiInterface> {
  private final LoginApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public LoginApiModule_ProvidesUserApiInterfaceFactory(
      LoginApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static LoginApiModule_ProvidesUserApiInterfaceFactory create(
          LoginApiModule module, Provider<Retrofit> retrofitProvider) {
    return new LoginApiModule_ProvidesUserApiInterfaceFactory(module, retrofitProvider);
  }

  public static UserApiInterface providesUserApiInterface(
      LoginApiModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.createUserApiInterface(retrofit));
  }

  @Override
  public UserApiInterface get() {
    return providesUserApiInterface(module, retrofitProvider.get());
  }
}
