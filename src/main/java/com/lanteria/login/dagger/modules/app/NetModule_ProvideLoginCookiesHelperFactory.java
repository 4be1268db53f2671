/*
 * Adapts NetModule.provideLoginCookiesHelper to Dagger's Factory interface by keeping four
 * Providers and asking them for the Application, cookie manager, SharedPreferences and vault on
 * each get(). Unlike the non-login CookiesHelper factory, the module method here ignores any saved
 * "appBaseLink" and always builds the helper from the base_url resource, although it still
 * receives the same preferences and vault. A null result raises NullPointerException through
 * Preconditions.checkNotNullFromProvides.
 */
package com.lanteria.login.dagger.modules.app;

import android.app.Application;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.lanteria.login.net.CookiesHelper;
import com.lanteria.login.net.WebkitCookieManagerProxy;

import javax.inject.Provider;

public final class NetModule_ProvideLoginCookiesHelperFactory implements Factory<CookiesHelper> {
  private final NetModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<WebkitCookieManagerProxy> cookieManagerProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<com.bottlerocketstudios.vault.SharedPreferenceVault> vaultProvider;

  public NetModule_ProvideLoginCookiesHelperFactory(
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
   * Each call runs the module method again, so callers get a new CookiesHelper on every get()
   * unless the Provider handed to them caches it.
   */
  @Override
  public CookiesHelper get() {
    return proxyProvideLoginCookiesHelper(
        module,
        applicationProvider.get(),
        cookieManagerProvider.get(),
        preferencesProvider.get(),
        vaultProvider.get());
  }

  public static NetModule_ProvideLoginCookiesHelperFactory create(
      NetModule module,
      Provider<Application> applicationProvider,
      Provider<WebkitCookieManagerProxy> cookieManagerProvider,
      Provider<SharedPreferences> preferencesProvider,
      Provider<com.bottlerocketstudios.vault.SharedPreferenceVault> vaultProvider) {
    return new NetModule_ProvideLoginCookiesHelperFactory(
        module, applicationProvider, cookieManagerProvider, preferencesProvider, vaultProvider);
  }

  public static CookiesHelper proxyProvideLoginCookiesHelper(
      NetModule instance,
      Application application,
      WebkitCookieManagerProxy cookieManager,
      SharedPreferences preferences,
      com.bottlerocketstudios.vault.SharedPreferenceVault vault) {
    return Preconditions.checkNotNullFromProvides(instance.provideLoginCookiesHelper(application, cookieManager, preferences, vault));
  }
}
