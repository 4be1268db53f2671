/*
 * Dagger factory that builds a new UserLoginSession on each get(). It pulls the vault from the
 * provider at that moment, not when the factory is constructed, so each session receives whatever
 * vault the provider yields then.
 */
package com.lanteria.login.models.persistent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserLoginSession_Factory implements Factory<UserLoginSession> {
  private final Provider<com.bottlerocketstudios.vault.SharedPreferenceVault> sharedPreferencesProvider;

  public UserLoginSession_Factory(Provider<com.bottlerocketstudios.vault.SharedPreferenceVault> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public UserLoginSession get() {
    return newInstance(sharedPreferencesProvider.get());
  }

  /**
   * Only wraps the provider; nothing is resolved until get() is called.
   */
  public static UserLoginSession_Factory create(Provider<com.bottlerocketstudios.vault.SharedPreferenceVault> sharedPreferencesProvider) {
    return new UserLoginSession_Factory(sharedPreferencesProvider);
  }

  /**
   * Builds a session directly from a given vault, bypassing any provider.
   */
  public static UserLoginSession newInstance(com.bottlerocketstudios.vault.SharedPreferenceVault anonymousVault) {
    return new UserLoginSession(anonymousVault);
  }
}
