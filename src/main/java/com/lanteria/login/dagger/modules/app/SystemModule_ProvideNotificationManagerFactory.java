package com.lanteria.login.dagger.modules.app;

import android.app.Application;
import android.app.NotificationManager;

import c.b.b_2;
import c.b.d_2;

import e.a.a_2;

/**
 * Supplies the NotificationManager that SystemModule looks up from the Application's system
 * services.
 */
public final class SystemModule_ProvideNotificationManagerFactory
    implements b_2<NotificationManager> {
  private final SystemModule module;

  private final a_2<Application> applicationProvider;

  public SystemModule_ProvideNotificationManagerFactory(
      SystemModule module, a_2<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public NotificationManager get() {
    // Reads applicationProvider on every call; this factory caches no result.
    return proxyProvideNotificationManager(module, applicationProvider.get());
  }

  public static SystemModule_ProvideNotificationManagerFactory create(
      SystemModule module, a_2<Application> applicationProvider) {
    return new SystemModule_ProvideNotificationManagerFactory(module, applicationProvider);
  }

  /**
   * Static path for callers already holding the module and the Application.
   */
  public static NotificationManager proxyProvideNotificationManager(
      SystemModule instance, Application application) {
    return d_2.d(instance.provideNotificationManager(application));
  }
}
