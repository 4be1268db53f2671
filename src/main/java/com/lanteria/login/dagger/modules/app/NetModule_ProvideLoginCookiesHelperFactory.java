package com.lanteria.login.dagger.modules.app;

import android.app.Application;
import android.content.SharedPreferences;

import c.b.b_2;
import c.b.d_2;

import com.lanteria.login.net.CookiesHelper;
import com.lanteria.login.net.WebkitCookieManagerProxy;

import e.a.a_2;

/**
 * Backs provideLoginCookiesHelper, which always uses the base_url resource and never reads
 * "appBaseLink". Its constructor has the same shape as the non-login factory's, so the compiler
 * cannot tell the two apart, but they behave differently.
 */
public final class NetModule_ProvideLoginCookiesHelperFactory implements b_2<CookiesHelper> {
  private final NetModule module;

  private final a_2<Application> applicationProvider;

  private final a_2<WebkitCookieManagerProxy> cookieManagerProvider;

  private final a_2<SharedPreferences> preferencesProvider;

  private final a_2<com.bottlerocketstudios.vault.a_2> vaultProvider;

  public NetModule_ProvideLoginCookiesHelperFactory(
      NetModule module,
      a_2<Application> applicationProvider,
      a_2<WebkitCookieManagerProxy> cookieManagerProvider,
      a_2<SharedPreferences> preferencesProvider,
      a_2<com.bottlerocketstudios.vault.a_2> vaultProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.cookieManagerProvider = cookieManagerProvider;
    this.preferencesProvider = preferencesProvider;
    this.vaultProvider = vaultProvider;
  }

  /**
   * The preferences and vault are still fetched on each call and passed through. Only the base
   * link ignores the preferences.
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
      a_2<Application> applicationProvider,
      a_2<WebkitCookieManagerProxy> cookieManagerProvider,
      a_2<SharedPreferences> preferencesProvider,
      a_2<com.bottlerocketstudios.vault.a_2> vaultProvider) {
    return new NetModule_ProvideLoginCookiesHelperFactory(
        module, applicationProvider, cookieManagerProvider, preferencesProvider, vaultProvider);
  }

  public static CookiesHelper proxyProvideLoginCookiesHelper(
      NetModule instance,
      Application application,
      WebkitCookieManagerProxy cookieManager,
      SharedPreferences preferences,
      com.bottlerocketstudios.vault.a_2 vault) {
    return d_2.d(instance.provideLoginCookiesHelper(application, cookieManager, preferences, vault));
  }
}
