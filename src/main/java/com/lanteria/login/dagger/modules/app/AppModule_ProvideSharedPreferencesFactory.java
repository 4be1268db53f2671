/*
 * Supplies the default SharedPreferences by combining an AppModule with a provider of the
 * Application. Each get() fetches the Application again and runs the module's method anew, so the
 * factory caches nothing itself; the static provideSharedPreferences can also be called directly
 * and throws NullPointerException when the module yields null.
 */
package com.lanteria.login.dagger.modules.app;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public AppModule_ProvideSharedPreferencesFactory(
      AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Static creator equivalent to calling the constructor.
   */
  public static AppModule_ProvideSharedPreferencesFactory create(
          AppModule module, Provider<Application> applicationProvider) {
    return new AppModule_ProvideSharedPreferencesFactory(module, applicationProvider);
  }

  public static SharedPreferences provideSharedPreferences(
      AppModule instance, Application application) {
    return Preconditions.checkNotNullFromProvides(instance.provideSharedPreferences(application));
  }

  @Override
  public SharedPreferences get() {
    return provideSharedPreferences(module, applicationProvider.get());
  }
}
