/*
 * Adapts NetModule.provideCookiesHelper to Dagger's Factory interface by holding four Providers;
 * each get() takes the Application, cookie manager, SharedPreferences and vault from them and
 * passes them to the module. Because get() calls the module each time, every call builds a new
 * CookiesHelper that reads the "appBaseLink" preference as it stands at that moment. A null result
 * from the module raises NullPointerException through Preconditions.checkNotNullFromProvides.
 */
package com.lanteria.login.dagger.modules.app;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.lanteria.login.net.CookiesHelper;
import com.lanteria.login.net.WebkitCookieManagerProxy;

import javax.inject.Provider;

public final class NetModule_ProvideCookiesHelperFactory implements Factory<CookiesHelper> {
  private final NetModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<WebkitCookieManagerProxy> cookieManagerProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<com.bottlerocketstudios.vault.SharedPreferenceVault> vaultProvider;

  public NetModule_ProvideCookiesHelperFactory(
      NetModule module,
      Provider<Application> applicationProvider,
      Provider<WebkitCookieManagerProxy> cookieManagerProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<com.bottlerocketstudios.vault.SharedPreferenceVault> vaultProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.cookieManagerProvider = cookieManagerProvider;
    this.preferencesProvider = preferencesProvider;
    this.vaultProvider = vaultProvider;
  }

  /**
   * The Providers are asked for their values in parameter order: the Application first, then the
   * cookie manager, the SharedPreferences and the vault.
   */
  @Override
  public CookiesHelper get() {
    return proxyProvideCookiesHelper(
        module,
        applicationProvider.get(),
        cookieManagerProvider.get(),
        preferencesProvider.get(),
        vaultProvider.get());
  }

  public static NetModule_ProvideCookiesHelperFactory create(
      NetModule module,
      Provider<Application> applicationProvider,
      Provider<WebkitCookieManagerProxy> cookieManagerProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<com.bottlerocketstudios.vault.SharedPreferenceVault> vaultProvider) {
    return new NetModule_ProvideCookiesHelperFactory(
        module, applicationProvider, cookieManagerProvider, preferencesProvider, vaultProvider);
  }

  /**
   * Static form of get() for callers that already hold the values; a null module instance fails
   * with NullPointerException when its method is called.
   */
  public static CookiesHelper proxyProvideCookiesHelper(
      NetModule instance,
      Application application,
      WebkitCookieManagerProxy cookieManager,
      SharedPreferences preferences,
      com.bottlerocketstudios.vault.SharedPreferenceVault vault) {
    return Preconditions.checkNotNullFromProvides(instance.provideCookiesHelper(application, cookieManager, preferences, vault));
  }
}
