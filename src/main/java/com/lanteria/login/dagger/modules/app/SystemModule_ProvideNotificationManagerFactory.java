/*
 * Supplies the system NotificationManager by handing the Application from its provider to
 * SystemModule.provideNotificationManager, which looks it up with getSystemService.
 */
package com.lanteria.login.dagger.modules.app;

import android.app.Application;
import android.app.NotificationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SystemModule_ProvideNotificationManagerFactory
    implements Factory<NotificationManager> {
  private final SystemModule module;

  private final Provider<Application> applicationProvider;

  public SystemModule_ProvideNotificationManagerFactory(
      SystemModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public NotificationManager get() {
    return proxyProvideNotificationManager(module, applicationProvider.get());
  }

  public static SystemModule_ProvideNotificationManagerFactory create(
      SystemModule module, Provider<Application> applicationProvider) {
    return new SystemModule_ProvideNotificationManagerFactory(module, applicationProvider);
  }

  public static NotificationManager proxyProvideNotificationManager(
      SystemModule instance, Application application) {
    // If the lookup gives null, checkNotNullFromProvides throws a NullPointerException here, so
    // injected code never receives a null manager; the static form lets other code call the module
    // without a provider.
    return Preconditions.checkNotNullFromProvides(instance.provideNotificationManager(application));
  }
}
