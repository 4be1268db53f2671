package com.lanteria.login.dagger.modules.user;

import c.b.b_2;
import c.b.d_2;

import com.lanteria.login.models.persistent.UserLoginSession;

import e.a.a_2;

public final class UserSessionModule_ProvideUserLoginSessionFactory
    implements b_2<UserLoginSession> {
  private UserSessionModule module;

  /**
   * Fully qualified because a different a_2 type is imported under the same simple name.
   */
  private a_2<com.bottlerocketstudios.vault.a_2> vaultProvider;

  public static UserLoginSession proxyProvideUserLoginSession(
      UserSessionModule instance, com.bottlerocketstudios.vault.a_2 vaultInterface) {
    return d_2.d(instance.provideUserLoginSession(vaultInterface));
  }

  @Override
  public UserLoginSession get() {
    // Reads vaultProvider on every call; the module builds a new session each time.
    return proxyProvideUserLoginSession(module, vaultProvider.get());
  }
}
