/*
 * Supplies a SharedPreferences for injection by passing an Application taken from its provider to
 * the module's createSharedPreferences. The constructor and create only store the module and
 * provider, so nothing is built until get runs. The static proxy lets callers with an Application
 * skip the provider, and a null from the module ends in Dagger's null-check exception instead of
 * being returned.
 */
package com.lanteria.login.dagger.modules.app;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PushModule_ProvidesNotificationsSharedPreferencesFactory
    implements Factory<SharedPreferences> {
  private final PushModule module;

  private final Provider<Application> applicationProvider;

  public PushModule_ProvidesNotificationsSharedPreferencesFactory(
      PushModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SharedPreferences get() {
    return proxyProvidesNotificationsSharedPreferences(module, applicationProvider.get());
  }

  public static PushModule_ProvidesNotificationsSharedPreferencesFactory create(
      PushModule module, Provider<Application> applicationProvider) {
    return new PushModule_ProvidesNotificationsSharedPreferencesFactory(module, applicationProvider);
  }

  public static SharedPreferences proxyProvidesNotificationsSharedPreferences(
      PushModule instance, Application application) {
    return Preconditions.checkNotNullFromProvides(instance.createSharedPreferences(application));
  }
}
