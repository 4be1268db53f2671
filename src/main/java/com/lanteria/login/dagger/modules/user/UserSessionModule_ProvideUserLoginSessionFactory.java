/*
 * Supplies a UserLoginSession by fetching a SharedPreferenceVault from its provider and passing it
 * to UserSessionModule.provideUserLoginSession, which wraps it in a new session. The constructor
 * and create only store references, and the static proxy takes a vault directly.
 */
package com.lanteria.login.dagger.modules.user;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.lanteria.login.models.persistent.UserLoginSession;

import javax.inject.Provider;

public final class UserSessionModule_ProvideUserLoginSessionFactory
    implements Factory<UserLoginSession> {
  private UserSessionModule module;

  /**
   * Fully qualified; the vault type is not imported here.
   */
  private Provider<com.bottlerocketstudios.vault.SharedPreferenceVault> vaultProvider;

  public UserSessionModule_ProvideUserLoginSessionFactory(UserSessionModule module,
      Provider<com.bottlerocketstudios.vault.SharedPreferenceVault> vaultProvider) {
    this.module = module;
    this.vaultProvider = vaultProvider;
  }

  public static UserSessionModule_ProvideUserLoginSessionFactory create(UserSessionModule module,
      Provider<com.bottlerocketstudios.vault.SharedPreferenceVault> vaultProvider) {
    return new UserSessionModule_ProvideUserLoginSessionFactory(module, vaultProvider);
  }

  public static UserLoginSession proxyProvideUserLoginSession(
      UserSessionModule instance, com.bottlerocketstudios.vault.SharedPreferenceVault vaultInterface) {
    return Preconditions.checkNotNullFromProvides(instance.provideUserLoginSession(vaultInterface));
  }

  @Override
  public UserLoginSession get() {
    // A new session object comes back on each call; this factory caches nothing, so reuse of one
    // session has to come from whatever wraps it.
    return proxyProvideUserLoginSession(module, vaultProvider.get());
  }
}
