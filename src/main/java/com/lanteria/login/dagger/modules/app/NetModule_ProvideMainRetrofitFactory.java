/*
 * Builds the app's main Retrofit instance by delegating to NetModule.provideRetrofit. The factory
 * holds the module and six providers, and create is a static equivalent of the constructor. Each
 * get() resolves every provider afresh and hands the results to the static
 * proxyProvideMainRetrofit, which makes the module call and rejects a null result. No Retrofit is
 * cached here, so any sharing of one instance has to come from how this factory is wrapped.
 */
package com.lanteria.login.dagger.modules.app;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.google.gson.Gson;
import com.lanteria.login.net.HearsayGsonConverterFactory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public final class NetModule_ProvideMainRetrofitFactory implements Factory<Retrofit> {
  private final NetModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<HearsayGsonConverterFactory> hearsayGsonConverterFactoryProvider;

  private final Provider<RxJava2CallAdapterFactory> rxJava2CallAdapterFactoryProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public NetModule_ProvideMainRetrofitFactory(
      NetModule module,
      Provider<Application> applicationProvider,
      Provider<Gson> gsonProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<HearsayGsonConverterFactory> hearsayGsonConverterFactoryProvider,
      Provider<RxJava2CallAdapterFactory> rxJava2CallAdapterFactoryProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.gsonProvider = gsonProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.hearsayGsonConverterFactoryProvider = hearsayGsonConverterFactoryProvider;
    this.rxJava2CallAdapterFactoryProvider = rxJava2CallAdapterFactoryProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  /**
   * Providers are resolved left to right in parameter order, so the OkHttpClient and both
   * converter and adapter factories exist before provideRetrofit runs; a provider that throws
   * aborts the call before the module is touched.
   */
  @Override
  public Retrofit get() {
    return proxyProvideMainRetrofit(
        module,
        applicationProvider.get(),
        gsonProvider.get(),
        okHttpClientProvider.get(),
        hearsayGsonConverterFactoryProvider.get(),
        rxJava2CallAdapterFactoryProvider.get(),
        sharedPreferencesProvider.get());
  }

  public static NetModule_ProvideMainRetrofitFactory create(
      NetModule module,
      Provider<Application> applicationProvider,
      Provider<Gson> gsonProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<HearsayGsonConverterFactory> hearsayGsonConverterFactoryProvider,
      Provider<RxJava2CallAdapterFactory> rxJava2CallAdapterFactoryProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new NetModule_ProvideMainRetrofitFactory(
        module,
        applicationProvider,
        gsonProvider,
        okHttpClientProvider,
        hearsayGsonConverterFactoryProvider,
        rxJava2CallAdapterFactoryProvider,
        sharedPreferencesProvider);
  }

  /**
   * Static so callers that already hold resolved dependencies can build the Retrofit without a
   * factory instance; provideRetrofit is called from here, so it cannot be private in NetModule.
   */
  public static Retrofit proxyProvideMainRetrofit(
      NetModule instance,
      Application app,
      Gson gson,
      OkHttpClient okHttpClient,
      HearsayGsonConverterFactory hearsayGsonConverterFactory,
      RxJava2CallAdapterFactory rxJava2CallAdapterFactory,
      SharedPreferences sharedPreferences) {
    // checkNotNullFromProvides throws NullPointerException if provideRetrofit returns null, so
    // callers of get() never receive null.
    return Preconditions.checkNotNullFromProvides(
        instance.provideRetrofit(
            app,
            gson,
            okHttpClient,
            hearsayGsonConverterFactory,
            rxJava2CallAdapterFactory,
            sharedPreferences));
  }
}
