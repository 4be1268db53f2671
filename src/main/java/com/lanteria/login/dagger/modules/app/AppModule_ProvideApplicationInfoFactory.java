/*
 * Supplies ApplicationInfo on demand by pairing an AppModule with a provider of the Application.
 * get() asks the provider for the Application each time and passes it to the module through the
 * static provideApplicationInfo, which throws NullPointerException if the module returns null
 * instead of handing the null on.
 */
package com.lanteria.login.dagger.modules.app;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideApplicationInfoFactory implements Factory<ApplicationInfo> {
  /**
   * Module instance reused for every get() call.
   */
  private AppModule module;

  private Provider<Application> applicationProvider;

  public AppModule_ProvideApplicationInfoFactory(
      AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  public static AppModule_ProvideApplicationInfoFactory create(
      AppModule module, Provider<Application> applicationProvider) {
    return new AppModule_ProvideApplicationInfoFactory(module, applicationProvider);
  }

  public static ApplicationInfo provideApplicationInfo(AppModule instance, Application application) {
    return Preconditions.checkNotNullFromProvides(instance.provideApplicationInfo(application));
  }

  @Override
  public ApplicationInfo get() {
    return provideApplicationInfo(module, applicationProvider.get());
  }
}
