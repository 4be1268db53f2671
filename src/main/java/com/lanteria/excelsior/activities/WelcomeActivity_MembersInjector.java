/*
 * Gives a WelcomeActivity its ErrorReportingService and UserService; the two static setters each
 * assign one field directly, with no checks and no required order.
 */
package com.lanteria.excelsior.activities;

import com.lanteria.login.services.ErrorReportingService;
import com.lanteria.login.services.UserService;

public final class WelcomeActivity_MembersInjector {
  public static void injectErrorReportingService(WelcomeActivity instance,
      ErrorReportingService errorReportingService) {
    instance.errorReportingService = errorReportingService;
  }

  public static void injectUserService(WelcomeActivity instance,
      UserService userService) {
    instance.userService = userService;
  }
}
