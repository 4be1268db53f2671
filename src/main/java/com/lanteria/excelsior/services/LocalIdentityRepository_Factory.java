/*
 * Builds LocalIdentityRepository for Dagger from the Android Application alone; each get() reads
 * the application provider and constructs a new repository.
 */
package com.lanteria.excelsior.services;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalIdentityRepository_Factory implements Factory<LocalIdentityRepository> {
  private final Provider<Application> applicationProvider;

  public LocalIdentityRepository_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public LocalIdentityRepository get() {
    return newInstance(applicationProvider.get());
  }

  public static LocalIdentityRepository_Factory create(
      Provider<Application> applicationProvider) {
    return new LocalIdentityRepository_Factory(applicationProvider);
  }

  /**
   * Static path for a caller that already holds the Application; the value goes straight to the
   * repository constructor without checks.
   */
  public static LocalIdentityRepository newInstance(Application application) {
    return new LocalIdentityRepository(application);
  }
}
