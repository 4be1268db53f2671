package com.lanteria.login.dagger.modules.app;

import android.app.Application;

import c.b.b_2;
import c.b.d_2;

import com.lanteria.login.utils.InfoHelper;

import e.a.a_2;

public final class AppModule_ProvidesInfoHelperFactory implements b_2<InfoHelper> {
  private final AppModule module;

  private final a_2<Application> applicationProvider;

  /**
   * Stores the module and applicationProvider; no InfoHelper is built until get().
   */
  public AppModule_ProvidesInfoHelperFactory(
      AppModule module, a_2<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  public static AppModule_ProvidesInfoHelperFactory create(
          AppModule module, a_2<Application> applicationProvider) {
    return new AppModule_ProvidesInfoHelperFactory(module, applicationProvider);
  }

  /**
   * Builds a new InfoHelper on every call; no instance is kept between calls.
   */
  public static InfoHelper provideInfoHelper(AppModule instance, Application application) {
    return d_2.d(instance.provideInfoHelper(application));
  }

  @Override
  public InfoHelper get() {
    return provideInfoHelper(module, applicationProvider.get());
  }
}
