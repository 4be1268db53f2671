/*
 * Supplies the SharedPreferenceVault by passing the Application from its provider to
 * AppModule.provideVault, which initializes VaultLocator and then reads the vault from it. Because
 * nothing is cached here, every get() repeats that initialization call before fetching the vault.
 * The static provideVault throws NullPointerException when the module returns null, so get() never
 * hands back a null vault.
 */
package com.lanteria.login.dagger.modules.app;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.bottlerocketstudios.vault.SharedPreferenceVault;

/**
 * The vault type is imported by its simple name, while the application provider type is
 * written with its full package.
 */
public final class AppModule_ProvidesVaultFactory implements Factory<SharedPreferenceVault> {
  private final AppModule module;

  private final javax.inject.Provider<Application> applicationProvider;

  public AppModule_ProvidesVaultFactory(
      AppModule module, javax.inject.Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  public static AppModule_ProvidesVaultFactory create(
          AppModule module, javax.inject.Provider<Application> applicationProvider) {
    return new AppModule_ProvidesVaultFactory(module, applicationProvider);
  }

  public static SharedPreferenceVault provideVault(AppModule instance, Application application) {
    return Preconditions.checkNotNullFromProvides(instance.provideVault(application));
  }

  @Override
  public SharedPreferenceVault get() {
    return provideVault(module, applicationProvider.get());
  }
}
