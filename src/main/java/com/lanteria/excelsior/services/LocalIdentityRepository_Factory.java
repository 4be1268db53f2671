package com.lanteria.excelsior.services;

import android.app.Application;

import c.b.b_2;

import e.a.a_2;

/**
 * The Application is the only input; each get() calls get() on the held field and constructs a new
 * LocalIdentityRepository.
 */
public final class LocalIdentityRepository_Factory implements b_2<LocalIdentityRepository> {
  private final a_2<Application> applicationProvider;

  public LocalIdentityRepository_Factory(a_2<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public LocalIdentityRepository get() {
    return newInstance(applicationProvider.get());
  }

  public static LocalIdentityRepository_Factory create(
      a_2<Application> applicationProvider) {
    return new LocalIdentityRepository_Factory(applicationProvider);
  }

  public static LocalIdentityRepository newInstance(Application application) {
    return new LocalIdentityRepository(application);
  }
}
