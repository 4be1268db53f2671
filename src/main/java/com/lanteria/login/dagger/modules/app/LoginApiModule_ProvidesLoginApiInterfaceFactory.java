package com.lanteria.login.dagger.modules.app;

import c.b.b_2;
import c.b.d_2;

import com.lanteria.login.interfaces.apis.LoginApiInterface;

import e.a.a_2;

import retrofit2.Retrofit;

public final class LoginApiModule_ProvidesLoginApiInterfaceFactory
    implements b_2<LoginApiInterface> {
  private final LoginApiModule module;

  private final a_2<Retrofit> retrofitProvider;

  /**
   * Stores the module and retrofitProvider; no API object is created until get().
   */
  public LoginApiModule_ProvidesLoginApiInterfaceFactory(
      LoginApiModule module, a_2<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Static creation path, equivalent to calling the constructor.
   */
  public static LoginApiModule_ProvidesLoginApiInterfaceFactory create(
          LoginApiModule module, a_2<Retrofit> retrofitProvider) {
    return new LoginApiModule_ProvidesLoginApiInterfaceFactory(module, retrofitProvider);
  }

  public static LoginApiInterface providesLoginApiInterface(
      LoginApiModule instance, Retrofit retrofit) {
    return d_2.d(instance.createLoginApiInterface(retrofit));
  }

  /**
   * Asks retrofitProvider on each call, so each get() creates a new LoginApiInterface.
   */
  @Override
  public LoginApiInterface get() {
    return providesLoginApiInterface(module, retrofitProvider.get());
  }
}
