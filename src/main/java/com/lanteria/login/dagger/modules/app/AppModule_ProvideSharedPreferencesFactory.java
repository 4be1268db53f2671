package com.lanteria.login.dagger.modules.app;

import android.app.Application;
import android.content.SharedPreferences;

import c.b.b_2;
import c.b.d_2;

import e.a.a_2;

public final class AppModule_ProvideSharedPreferencesFactory implements b_2<SharedPreferences> {
  private final AppModule module;

  private final a_2<Application> applicationProvider;

  /**
   * Holds the module and applicationProvider; nothing is read until get() is called.
   */
  public AppModule_ProvideSharedPreferencesFactory(
      AppModule module, a_2<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Static creation path, equivalent to calling the constructor.
   */
  public static AppModule_ProvideSharedPreferencesFactory create(
          AppModule module, a_2<Application> applicationProvider) {
    return new AppModule_ProvideSharedPreferencesFactory(module, applicationProvider);
  }

  public static SharedPreferences provideSharedPreferences(
      AppModule instance, Application application) {
    return d_2.d(instance.provideSharedPreferences(application));
  }

  /**
   * Each call asks applicationProvider again; this factory caches nothing.
   */
  @Override
  public SharedPreferences get() {
    return provideSharedPreferences(module, applicationProvider.get());
  }
}
