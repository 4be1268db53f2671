/*
 * Dagger factory for EmailLookupViewModel, which besides two services also needs a HostInterceptor
 * and the app's SharedPreferences. create and the constructor store the four providers untouched.
 * Each get call queries every provider once and forwards the results to newInstance, so every get
 * yields a separate view model instance. newInstance can also be called directly with ready-made
 * dependencies, bypassing the providers.
 */
package com.lanteria.login.ui.viewmodels;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import com.lanteria.login.net.interceptors.HostInterceptor;
import com.lanteria.login.services.ErrorReportingService;
import com.lanteria.login.services.LoginApiService;

import javax.inject.Provider;

public final class EmailLookupViewModel_Factory implements Factory<EmailLookupViewModel> {
  private final Provider<LoginApiService> loginApiServiceProvider;

  private final Provider<ErrorReportingService> errorReportingServiceProvider;

  private final Provider<HostInterceptor> hostInterceptorProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public EmailLookupViewModel_Factory(Provider<LoginApiService> loginApiServiceProvider,
      Provider<ErrorReportingService> errorReportingServiceProvider,
      Provider<HostInterceptor> hostInterceptorProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.loginApiServiceProvider = loginApiServiceProvider;
    this.errorReportingServiceProvider = errorReportingServiceProvider;
    this.hostInterceptorProvider = hostInterceptorProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public EmailLookupViewModel get() {
    // Arguments go in the order API service, error reporting, host interceptor, shared
    // preferences; because every parameter has a distinct type, a swapped pair would not compile.
    return newInstance(loginApiServiceProvider.get(), errorReportingServiceProvider.get(), hostInterceptorProvider.get(), sharedPreferencesProvider.get());
  }

  public static EmailLookupViewModel_Factory create(
      Provider<LoginApiService> loginApiServiceProvider,
      Provider<ErrorReportingService> errorReportingServiceProvider,
      Provider<HostInterceptor> hostInterceptorProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new EmailLookupViewModel_Factory(loginApiServiceProvider, errorReportingServiceProvider, hostInterceptorProvider, sharedPreferencesProvider);
  }

  public static EmailLookupViewModel newInstance(LoginApiService loginApiService,
      ErrorReportingService errorReportingService, HostInterceptor hostInterceptor,
      SharedPreferences sharedPreferences) {
    return new EmailLookupViewModel(loginApiService, errorReportingService, hostInterceptor, sharedPreferences);
  }
}
