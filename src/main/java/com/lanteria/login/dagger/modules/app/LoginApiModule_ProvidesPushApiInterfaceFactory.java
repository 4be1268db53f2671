package com.lanteria.login.dagger.modules.app;

import c.b.b_2;
import c.b.d_2;

import com.lanteria.login.interfaces.apis.PushApiInterface;

import e.a.a_2;

import retrofit2.Retrofit;

public final class LoginApiModule_ProvidesPushApiInterfaceFactory
    implements b_2<PushApiInterface> {
  private final LoginApiModule module;

  private final a_2<Retrofit> retrofitProvider;

  /**
   * Stores the module and retrofitProvider; no API object is created until get().
   */
  public LoginApiModule_ProvidesPushApiInterfaceFactory(
      LoginApiModule module, a_2<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Static creation path, equivalent to calling the constructor.
   */
  public static LoginApiModule_ProvidesPushApiInterfaceFactory create(
          LoginApiModule module, a_2<Retrofit> retrofitProvider) {
    return new LoginApiModule_ProvidesPushApiInterfaceFactory(module, retrofitProvider);
  }

  public static PushApiInterface providesPushApiInterface(
      LoginApiModule instance, Retrofit retrofit) {
    return d_2.d(instance.createPushApiInterface(retrofit));
  }

  /**
   * Asks retrofitProvider on each call, so every get() yields a new PushApiInterface.
   */
  @Override
  public PushApiInterface get() {
    return providesPushApiInterface(module, retrofitProvider.get());
  }
}
