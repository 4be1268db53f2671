package com.lanteria.login.dagger.modules.app;

import android.app.Application;
import android.content.SharedPreferences;

import c.b.b_2;
import c.b.d_2;

import com.lanteria.login.net.CookiesHelper;
import com.lanteria.login.net.WebkitCookieManagerProxy;

import e.a.a_2;

/**
 * Backs provideCookiesHelper, which honours the "appBaseLink" preference. Its constructor has
 * exactly the same shape as the login variant's, so swapping the two factories still compiles but
 * quietly changes which base link the cookies are tied to.
 */
public final class NetModule_ProvideCookiesHelperFactory implements b_2<CookiesHelper> {
  private final NetModule module;

  private final a_2<Application> applicationProvider;

  private final a_2<WebkitCookieManagerProxy> cookieManagerProvider;

  private final a_2<SharedPreferences> preferencesProvider;

  private final a_2<com.bottlerocketstudios.vault.a_2> vaultProvider;

  public NetModule_ProvideCookiesHelperFactory(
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
   * The dependencies are fetched in argument order on every call, and the preference is read again
   * each time. A new helper therefore picks up the current "appBaseLink" value.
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
      a_2<Application> applicationProvider,
      a_2<WebkitCookieManagerProxy> cookieManagerProvider,
      a_2<SharedPreferences> preferencesProvider,
      a_2<com.bottlerocketstudios.vault.a_2> vaultProvider) {
    return new NetModule_ProvideCookiesHelperFactory(
        module, applicationProvider, cookieManagerProvider, preferencesProvider, vaultProvider);
  }

  public static CookiesHelper proxyProvideCookiesHelper(
      NetModule instance,
      Application application,
      WebkitCookieManagerProxy cookieManager,
      SharedPreferences preferences,
      com.bottlerocketstudios.vault.a_2 vault) {
    return d_2.d(instance.provideCookiesHelper(application, cookieManager, preferences, vault));
  }
}
