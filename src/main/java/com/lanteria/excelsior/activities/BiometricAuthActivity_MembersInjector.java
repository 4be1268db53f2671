package com.lanteria.excelsior.activities;

import com.bottlerocketstudios.vault.a_2;
import com.lanteria.login.services.LoginService;

/**
 * BiometricAuthActivity setters; a null argument is stored as is.
 */
public final class BiometricAuthActivity_MembersInjector {
  public static void injectLoginService(BiometricAuthActivity instance,
      LoginService loginService) {
    instance.loginService = loginService;
  }

  /**
   * The a_2 reference is copied unchanged into the vault field.
   */
  public static void injectVault(BiometricAuthActivity instance, a_2 vault) {
    instance.vault = vault;
  }
}
