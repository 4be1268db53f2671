/*
 * Dagger factory for AccessCodeViewModel that keeps three providers and builds a new view model on
 * each get call. create and the constructor only store the providers, and no provider is queried
 * until get runs, so a failing provider surfaces at get time, not at wiring time.
 */
package com.lanteria.login.ui.viewmodels;

import dagger.internal.Factory;

import com.lanteria.login.services.ErrorReportingService;
import com.lanteria.login.services.LoginService;
import com.lanteria.login.services.UserService;

import javax.inject.Provider;

public final class AccessCodeViewModel_Factory implements Factory<AccessCodeViewModel> {
  private final Provider<UserService> userServiceProvider;

  private final Provider<LoginService> loginServiceProvider;

  private final Provider<ErrorReportingService> errorReportingServiceProvider;

  public AccessCodeViewModel_Factory(Provider<UserService> userServiceProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<ErrorReportingService> errorReportingServiceProvider) {
    this.userServiceProvider = userServiceProvider;
    this.loginServiceProvider = loginServiceProvider;
    this.errorReportingServiceProvider = errorReportingServiceProvider;
  }

  @Override
  public AccessCodeViewModel get() {
    // Pulls the user, login and error-reporting services in that order, matching newInstance's
    // parameters; a fresh view model is returned every time, even if the providers hand back
    // shared service instances.
    return newInstance(userServiceProvider.get(), loginServiceProvider.get(), errorReportingServiceProvider.get());
  }

  public static AccessCodeViewModel_Factory create(Provider<UserService> userServiceProvider,
      Provider<LoginService> loginServiceProvider,
      Provider<ErrorReportingService> errorReportingServiceProvider) {
    return new AccessCodeViewModel_Factory(userServiceProvider, loginServiceProvider, errorReportingServiceProvider);
  }

  public static AccessCodeViewModel newInstance(UserService userService,
      LoginService loginService, ErrorReportingService errorReportingService) {
    return new AccessCodeViewModel(userService, loginService, errorReportingService);
  }
}
