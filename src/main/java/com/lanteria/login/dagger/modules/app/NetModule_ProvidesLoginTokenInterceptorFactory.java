package com.lanteria.login.dagger.modules.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.bottlerocketstudios.vault.SharedPreferenceVault;
import com.lanteria.login.net.interceptors.LoginTokenInterceptor;

import javax.inject.Provider;

/**
 * Supplies the LoginTokenInterceptor from NetModule.provideLoginTokenInterceptor, passing the SharedPreferenceVault
 * instance resolved at each get(). Nothing is kept between calls.
 */
public final class NetModule_ProvidesLoginTokenInterceptorFactory
    implements Factory<LoginTokenInterceptor> {
  private final NetModule module;

  private final Provider<SharedPreferenceVault> vaultProvider;

  public NetModule_ProvidesLoginTokenInterceptorFactory(
      NetModule module, Provider<SharedPreferenceVault> vaultProvider) {
    this.module = module;
    this.vaultProvider = vaultProvider;
  }

  @Override
  public LoginTokenInterceptor get() {
    return proxyProvidesLoginTokenInterceptor(module, vaultProvider.get());
  }

  public static NetModule_ProvidesLoginTokenInterceptorFactory create(
      NetModule module, Provider<SharedPreferenceVault> vaultProvider) {
    return new NetModule_ProvidesLoginTokenInterceptorFactory(module, vaultProvider);
  }

  /**
   * Static so a resolved SharedPreferenceVault can be passed directly. A null from provideLoginTokenInterceptor
   * becomes a NullPointerException.
   */
  public static LoginTokenInterceptor proxyProvidesLoginTokenInterceptor(
      NetModule instance, SharedPreferenceVault vault) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideLoginTokenInterceptor(vault));
  }
}
