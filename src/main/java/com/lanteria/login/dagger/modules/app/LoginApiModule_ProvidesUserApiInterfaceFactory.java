package com.lanteria.login.dagger.modules.app;

import c.b.b_2;
import c.b.d_2;

import com.lanteria.login.interfaces.apis.UserApiInterface;

import e.a.a_2;

import retrofit2.Retrofit;

public final class LoginApiModule_ProvidesUserApiInterfaceFactory
    implements b_2<UserApiInterface> {
  private final LoginApiModule module;

  private final a_2<Retrofit> retrofitProvider;

  /**
   * Stores the module and retrofitProvider; no API object is created until get().
   */
  public LoginApiModule_ProvidesUserApiInterfaceFactory(
      LoginApiModule module, a_2<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Static creation path, equivalent to calling the constructor.
   */
  public static LoginApiModule_ProvidesUserApiInterfaceFactory create(
          LoginApiModule module, a_2<Retrofit> retrofitProvider) {
    return new LoginApiModule_ProvidesUserApiInterfaceFactory(module, retrofitProvider);
  }

  public static UserApiInterface providesUserApiInterface(
      LoginApiModule instance, Retrofit retrofit) {
    return d_2.d(instance.createUserApiInterface(retrofit));
  }

  /**
   * Asks retrofitProvider on each call, so every get() yields a new UserApiInterface.
   */
  @Override
  public UserApiInterface get() {
    return providesUserApiInterface(module, retrofitProvider.get());
  }
}
