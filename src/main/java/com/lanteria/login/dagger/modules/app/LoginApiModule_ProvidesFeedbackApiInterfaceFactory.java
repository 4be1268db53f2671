package com.lanteria.login.dagger.modules.app;

import c.b.b_2;
import c.b.d_2;

import com.lanteria.login.interfaces.apis.FeedbackApiInterface;

import e.a.a_2;

import retrofit2.Retrofit;

public final class LoginApiModule_ProvidesFeedbackApiInterfaceFactory
    implements b_2<FeedbackApiInterface> {
  private LoginApiModule module;

  private a_2<Retrofit> retrofitProvider;

  /**
   * This static form needs no factory instance; get() passes the stored module and the Retrofit
   * from retrofitProvider.
   */
  public static FeedbackApiInterface providesFeedbackApiInterface(
      LoginApiModule instance, Retrofit retrofit) {
    return d_2.d(instance.createFeedbackApiInterface(retrofit));
  }

  @Override
  public FeedbackApiInterface get() {
    return providesFeedbackApiInterface(module, retrofitProvider.get());
  }
}
