package com.lanteria.login.models.persistent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserLoginSession_Factory implements Factory<UserLoginSession> {
  private final Provider<com.bottlerocketstudios.vault.a_2> sharedPreferencesProvider;

  public UserLoginSession_Factory(Provider<com.bottlerocketstudios.vault.a_2> sharedPreferencesProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public UserLoginSession get() {
    return newInstance(sharedPreferencesProvider.get());
  }

  public static UserLoginSession_Factory create(Provider<com.bottlerocketstudios.vault.a_2> sharedPreferencesProvider) {
    return new UserLoginSession_Factory(sharedPreferencesProvider);
  }

  public static UserLoginSession newInstance(com.bottlerocketstudios.vault.a_2 anonymousVault) {
    return new UserLoginSession(anonymousVault);
  }
}
