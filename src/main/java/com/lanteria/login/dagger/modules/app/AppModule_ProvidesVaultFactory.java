package com.lanteria.login.dagger.modules.app;

import android.app.Application;

import c.b.b_2;
import c.b.d_2;

import com.bottlerocketstudios.vault.a_2;

/**
 * The vault type and the application provider type share a simple name, so the provider type is
 * written with its full package.
 */
public final class AppModule_ProvidesVaultFactory implements b_2<a_2> {
  private final AppModule module;

  private final e.a.a_2<Application> applicationProvider;

  public AppModule_ProvidesVaultFactory(
      AppModule module, e.a.a_2<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  public static AppModule_ProvidesVaultFactory create(
          AppModule module, e.a.a_2<Application> applicationProvider) {
    return new AppModule_ProvidesVaultFactory(module, applicationProvider);
  }

  public static a_2 provideVault(AppModule instance, Application application) {
    return d_2.d(instance.provideVault(application));
  }

  @Override
  public a_2 get() {
    // Each call re-runs the locator init in AppModule.provideVault before returning the vault.
    return provideVault(module, applicationProvider.get());
  }
}
