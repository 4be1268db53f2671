/*
 * Supplies a BiometricAuthActivity with its LoginService and SharedPreferenceVault through two
 * static setters, each a plain field assignment that passes null through and can run in either
 * order.
 */
package com.lanteria.excelsior.activities;

import com.bottlerocketstudios.vault.SharedPreferenceVault;
import com.lanteria.login.services.LoginService;

public final class BiometricAuthActivity_MembersInjector {
  public static void injectLoginService(BiometricAuthActivity instance,
      LoginService loginService) {
    instance.loginService = loginService;
  }

  /**
   * The SharedPreferenceVault reference is copied unchanged into the vault field.
   */
  public static void injectVault(BiometricAuthActivity instance, SharedPreferenceVault vault) {
    instance.vault = vault;
  }
}
