/*
 * Dagger factory for AcceptTosViewModel: create wraps the two providers, and each get call asks
 * both providers for a value and passes them to newInstance, which runs the constructor. Whether
 * repeated get calls share services depends only on what the providers return.
 */
package com.lanteria.login.ui.viewmodels;

import dagger.internal.Factory;

import com.lanteria.login.services.ErrorReportingService;
import com.lanteria.login.services.UserService;

import javax.inject.Provider;

public final class AcceptTosViewModel_Factory implements Factory<AcceptTosViewModel> {
  private final Provider<UserService> userServiceProvider;

  private final Provider<ErrorReportingService> errorReportingServiceProvider;

  public AcceptTosViewModel_Factory(Provider<UserService> userServiceProvider,
      Provider<ErrorReportingService> errorReportingServiceProvider) {
    this.userServiceProvider = userServiceProvider;
    this.errorReportingServiceProvider = errorReportingServiceProvider;
  }

  @Override
  public AcceptTosViewModel get() {
    // Provider order must match the constructor's parameter order: user service first, then error
    // reporting.
    return newInstance(userServiceProvider.get(), errorReportingServiceProvider.get());
  }

  public static AcceptTosViewModel_Factory create(Provider<UserService> userServiceProvider,
      Provider<ErrorReportingService> errorReportingServiceProvider) {
    return new AcceptTosViewModel_Factory(userServiceProvider, errorReportingServiceProvider);
  }

  public static AcceptTosViewModel newInstance(UserService userService,
      ErrorReportingService errorReportingService) {
    return new AcceptTosViewModel(userService, errorReportingService);
  }
}
