/*
 * Builds a LocalEmailsViewModel for Dagger from a provider of the Application, resolving that
 * provider once per get() call.
 */
package com.lanteria.excelsior.viewmodels;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalEmailsViewModel_Factory implements Factory<LocalEmailsViewModel> {
  private final Provider<Application> applicationProvider;

  public LocalEmailsViewModel_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public LocalEmailsViewModel get() {
    // The Application is fetched from the provider at call time, not when the factory is built, so
    // each get() returns a new view model.
    return newInstance(applicationProvider.get());
  }

  public static LocalEmailsViewModel_Factory create(Provider<Application> applicationProvider) {
    return new LocalEmailsViewModel_Factory(applicationProvider);
  }

  public static LocalEmailsViewModel newInstance(Application application) {
    return new LocalEmailsViewModel(application);
  }
}
