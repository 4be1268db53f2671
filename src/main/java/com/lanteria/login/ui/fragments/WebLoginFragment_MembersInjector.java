/*
 * Static setters that hand a WebLoginFragment its error-reporting and login services by direct
 * field assignment; the two calls are independent and can run in any order.
 */
package com.lanteria.login.ui.fragments;

import com.lanteria.login.services.ErrorReportingService;
import com.lanteria.login.services.LoginService;

public final class WebLoginFragment_MembersInjector {
  public static void injectErrorReportingService(WebLoginFragment instance,
      ErrorReportingService errorReportingService) {
    instance.errorReportingService = errorReportingService;
  }

  public static void injectLoginService(WebLoginFragment instance, LoginService loginService) {
    instance.loginService = loginService;
  }
}
