/*
 * Static helper that assigns the given LoginService to a BootstrapActivity's loginService field.
 */
package com.lanteria.login.ui.activities;

import com.lanteria.login.services.LoginService;

public final class BootstrapActivity_MembersInjector {
  public static void injectLoginService(BootstrapActivity instance, LoginService loginService) {
    instance.loginService = loginService;
  }
}
