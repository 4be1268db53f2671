/*
 * Builds SummarizerRepository for Dagger from the summarizer API and a UserService; each get()
 * reads both providers and constructs a new repository through newInstance.
 */
package com.lanteria.excelsior.services;

import dagger.internal.Factory;

import com.lanteria.excelsior.interfaces.apis.SummarizerApiInterface;
import com.lanteria.login.services.UserService;

import javax.inject.Provider;

public final class SummarizerRepository_Factory implements Factory<SummarizerRepository> {
  private final Provider<SummarizerApiInterface> apiProvider;

  /**
   * Typed as the base UserService, so a binding that supplies a subclass such as AppUserService
   * also fits.
   */
  private final Provider<UserService> serviceProvider;

  public SummarizerRepository_Factory(Provider<SummarizerApiInterface> apiProvider,
      Provider<UserService> serviceProvider) {
    this.apiProvider = apiProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public SummarizerRepository get() {
    return newInstance(apiProvider.get(), serviceProvider.get());
  }

  public static SummarizerRepository_Factory create(Provider<SummarizerApiInterface> apiProvider,
      Provider<UserService> serviceProvider) {
    return new SummarizerRepository_Factory(apiProvider, serviceProvider);
  }

  /**
   * Takes an already resolved UserService, despite the parameter name, and passes it as is to the
   * SummarizerRepository constructor.
   */
  public static SummarizerRepository newInstance(SummarizerApiInterface api,
      UserService serviceProvider) {
    return new SummarizerRepository(api, serviceProvider);
  }
}
