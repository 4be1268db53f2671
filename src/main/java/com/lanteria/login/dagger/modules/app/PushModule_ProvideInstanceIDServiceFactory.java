/*
 * Supplies an InstanceIDService through PushModule.createInstanceIDService, given the
 * SharedPreferences resolved on each get(). The static proxy calls the package-private module
 * method, which works only because this factory shares PushModule's package.
 */
package com.lanteria.login.dagger.modules.app;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.lanteria.login.services.InstanceIDService;

import javax.inject.Provider;

public final class PushModule_ProvideInstanceIDServiceFactory
    implements Factory<InstanceIDService> {
  private final PushModule module;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public PushModule_ProvideInstanceIDServiceFactory(
      PushModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public InstanceIDService get() {
    // createInstanceIDService constructs a new object every time, so each get() yields a distinct
    // InstanceIDService unless the factory is wrapped in a caching provider.
    return proxyProvideInstanceIDService(module, sharedPreferencesProvider.get());
  }

  public static PushModule_ProvideInstanceIDServiceFactory create(
      PushModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new PushModule_ProvideInstanceIDServiceFactory(module, sharedPreferencesProvider);
  }

  public static InstanceIDService proxyProvideInstanceIDService(
      PushModule instance, SharedPreferences sharedPreferences) {
    return Preconditions.checkNotNullFromProvides(
        instance.createInstanceIDService(sharedPreferences));
  }
}
