package com.lanteria.login.dagger.modules.app;

import android.app.Application;
import android.content.SharedPreferences;

import c.b.b_2;
import c.b.d_2;

import e.a.a_2;

/**
 * Supplies SharedPreferences by passing the Application from applicationProvider to
 * PushModule.createSharedPreferences.
 */
public final class PushModule_ProvidesNotificationsSharedPreferencesFactory
    implements b_2<SharedPreferences> {
  private final PushModule module;

  private final a_2<Application> applicationProvider;

  public PushModule_ProvidesNotificationsSharedPreferencesFactory(
      PushModule module, a_2<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SharedPreferences get() {
    // Reads the provider and calls the module again on every call; nothing is cached here.
    return proxyProvidesNotificationsSharedPreferences(module, applicationProvider.get());
  }

  public static PushModule_ProvidesNotificationsSharedPreferencesFactory create(
      PushModule module, a_2<Application> applicationProvider) {
    return new PushModule_ProvidesNotificationsSharedPreferencesFactory(module, applicationProvider);
  }

  /**
   * Static path for callers already holding the module and the Application.
   */
  public static SharedPreferences proxyProvidesNotificationsSharedPreferences(
      PushModule instance, Application application) {
    return d_2.d(instance.createSharedPreferences(application));
  }
}
