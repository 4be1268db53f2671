/*
 * Adapts NetModule.provideLoginRetrofit to Dagger's Factory interface. Each get() gathers the
 * Application, Gson, OkHttpClient, converter factory and call adapter factory from their
 * Providers, and the module then uses buildRetrofit to build a Retrofit whose base URL is the
 * login_base_url resource. A null Retrofit leads to NullPointerException from
 * Preconditions.checkNotNullFromProvides, and a malformed login_base_url surfaces as the
 * IllegalArgumentException thrown by Retrofit's baseUrl.
 */
package com.lanteria.login.dagger.modules.app;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.google.gson.Gson;
import com.lanteria.login.net.HearsayGsonConverterFactory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public final class NetModule_ProvideLoginRetrofitFactory implements Factory<Retrofit> {
  private final NetModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<Gson> gsonConverterProvider;

  /**
   * Whichever client this Provider yields becomes the Retrofit's transport, so its interceptors
   * and cookie jar apply to every call made through the Retrofit.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<HearsayGsonConverterFactory> converterFactoryProvider;

  /**
   * When this factory comes from provideRxJava2CallAdapterFactory, the calls it creates subscribe
   * on the io() scheduler.
   */
  private final Provider<RxJava2CallAdapterFactory> callAdapterFactoryProvider;

  public NetModule_ProvideLoginRetrofitFactory(
      NetModule module,
      Provider<Application> applicationProvider,
      Provider<Gson> gsonConverterProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<HearsayGsonConverterFactory> converterFactoryProvider,
      Provider<RxJava2CallAdapterFactory> callAdapterFactoryProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.gsonConverterProvider = gsonConverterProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.converterFactoryProvider = converterFactoryProvider;
    this.callAdapterFactoryProvider = callAdapterFactoryProvider;
  }

  /**
   * The Providers are asked in parameter order on every call, and each call returns a new
   * Retrofit.
   */
  @Override
  public Retrofit get() {
    return proxyProvideLoginRetrofit(
        module,
        applicationProvider.get(),
        gsonConverterProvider.get(),
        okHttpClientProvider.get(),
        converterFactoryProvider.get(),
        callAdapterFactoryProvider.get());
  }

  public static NetModule_ProvideLoginRetrofitFactory create(
      NetModule module,
      Provider<Application> applicationProvider,
      Provider<Gson> gsonConverterProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<HearsayGsonConverterFactory> converterFactoryProvider,
      Provider<RxJava2CallAdapterFactory> callAdapterFactoryProvider) {
    return new NetModule_ProvideLoginRetrofitFactory(
        module,
        applicationProvider,
        gsonConverterProvider,
        okHttpClientProvider,
        converterFactoryProvider,
        callAdapterFactoryProvider);
  }

  /**
   * Static form of get() for callers that already hold the five values.
   */
  public static Retrofit proxyProvideLoginRetrofit(
      NetModule instance,
      Application application,
      Gson gsonConverter,
      OkHttpClient okHttpClient,
      HearsayGsonConverterFactory hearsayGsonConverterFactory,
      RxJava2CallAdapterFactory rxJava2CallAdapterFactory) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideLoginRetrofit(
            application,
            gsonConverter,
            okHttpClient,
            hearsayGsonConverterFactory,
            rxJava2CallAdapterFactory));
  }
}
