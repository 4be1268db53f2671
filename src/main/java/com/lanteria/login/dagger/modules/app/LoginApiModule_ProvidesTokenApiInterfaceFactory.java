package com.lanteria.login.dagger.modules.app;

import c.b.b_2;
import c.b.d_2;

import com.lanteria.login.interfaces.apis.TokenApiInterface;

import e.a.a_2;

import retrofit2.Retrofit;

public final class LoginApiModule_ProvidesTokenApiInterfaceFactory
    implements b_2<TokenApiInterface> {
  private final LoginApiModule module;

  private final a_2<Retrofit> retrofitProvider;

  /**
   * Stores the module and retrofitProvider; no API object is created until get().
   */
  public LoginApiModule_ProvidesTokenApiInterfaceFactory(
      LoginApiModule module, a_2<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Static creation path, equivalent to calling the constructor.
   */
  public static LoginApiModule_ProvidesTokenApiInterfaceFactory create(
          LoginApiModule module, a_2<Retrofit> retrofitProvider) {
    return new LoginApiModule_ProvidesTokenApiInterfaceFactory(module, retrofitProvider);
  }

  public static TokenApiInterface providesTokenApiInterface(
      LoginApiModule instance, Retrofit retrofit) {
    return d_2.d(instance.createTokenApiInterface(retrofit));
  }

  /**
   * Asks retrofitProvider on each call, so every get() yields a new TokenApiInterface.
   */
  @Override
  public TokenApiInterface get() {
    return providesTokenApiInterface(module, retrofitProvider.get());
  }
}
