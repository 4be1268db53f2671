/*
 * Dagger factory for LoginSelectionViewModel holding four providers: the login API service, the
 * login service, the user service and error reporting. The constructor and create only record the
 * providers, and each get call draws one value from every provider to build a new view model
 * through newInstance. The parameter order in get, create and newInstance must stay aligned with
 * the view model's constructor.
 */
package com.lanteria.login.ui.viewmodels;

import dagger.internal.Factory;

import com.lanteria.login.services.ErrorReportingService;
import com.lanteria.login.services.LoginApiService;
import com.lanteria.login.services.LoginService;
import com.lanteria.login.services.UserService;

import javax.inject.Provider;

public final class LoginSelectionViewModel_Factory implements Factory<LoginSelectionViewModel> {
  private final Provider<LoginApiService> loginApiServiceProvider;

  private final Provider<LoginService> loginServiceProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<ErrorReportingService> errorReportingServiceProvider;

  public LoginSelectionViewModel_Factory(Provider<LoginApiService> loginApiServiceProvider,
      Provider<LoginService> loginServiceProvider, Provider<UserService> userServiceProvider,
      Provider<ErrorReportingService> errorReportingServiceProvider) {
    this.loginApiServiceProvider = loginApiServiceProvider;
    this.loginServiceProvider = loginServiceProvider;
    this.userServiceProvider = userServiceProvider;
    this.errorReportingServiceProvider = errorReportingServiceProvider;
  }

  @Override
  public LoginSelectionViewModel get() {
    // No caching happens here: calling get twice constructs two view models, so any sharing has to
    // come from the caller or the provider scopes.
    return newInstance(loginApiServiceProvider.get(), loginServiceProvider.get(), userServiceProvider.get(), errorReportingServiceProvider.get());
  }

  public static LoginSelectionViewModel_Factory create(
      Provider<LoginApiService> loginApiServiceProvider, Provider<LoginService> loginServiceProvider,
      Provider<UserService> userServiceProvider,
      Provider<ErrorReportingService> errorReportingServiceProvider) {
    return new LoginSelectionViewModel_Factory(loginApiServiceProvider, loginServiceProvider, userServiceProvider, errorReportingServiceProvider);
  }

  public static LoginSelectionViewModel newInstance(LoginApiService loginApiService,
      LoginService loginService, UserService userService,
      ErrorReportingService errorReportingService) {
    return new LoginSelectionViewModel(loginApiService, loginService, userService, errorReportingService);
  }
}
