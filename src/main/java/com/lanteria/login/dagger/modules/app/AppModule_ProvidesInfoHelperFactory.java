/*
 * Supplies InfoHelper instances by calling AppModule.provideInfoHelper with the Application taken
 * from its provider. Because the module method builds a new InfoHelper on every call and this
 * factory keeps no result, each get() returns a distinct instance. A null from the module makes
 * the static provideInfoHelper throw NullPointerException.
 */
package com.lanteria.login.dagger.modules.app;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.lanteria.login.utils.InfoHelper;

import javax.inject.Provider;

public final class AppModule_ProvidesInfoHelperFactory implements Factory<InfoHelper> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public AppModule_ProvidesInfoHelperFactory(
      AppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  public static AppModule_ProvidesInfoHelperFactory create(
          AppModule module, Provider<Application> applicationProvider) {
    return new AppModule_ProvidesInfoHelperFactory(module, applicationProvider);
  }

  public static InfoHelper provideInfoHelper(AppModule instance, Application application) {
    return Preconditions.checkNotNullFromProvides(instance.provideInfoHelper(application));
  }

  @Override
  public InfoHelper get() {
    return provideInfoHelper(module, applicationProvider.get());
  }
}
