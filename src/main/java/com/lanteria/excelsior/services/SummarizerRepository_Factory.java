package com.lanteria.excelsior.services;

import c.b.b_2;

import com.lanteria.excelsior.interfaces.apis.SummarizerApiInterface;
import com.lanteria.login.services.UserService;

import e.a.a_2;

/**
 * Like ContentRepository_Factory, this passes the whole UserService rather than a session; each
 * get() constructs a new SummarizerRepository.
 */
public final class SummarizerRepository_Factory implements b_2<SummarizerRepository> {
  private final a_2<SummarizerApiInterface> apiProvider;

  private final a_2<UserService> serviceProvider;

  public SummarizerRepository_Factory(a_2<SummarizerApiInterface> apiProvider,
      a_2<UserService> serviceProvider) {
    this.apiProvider = apiProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public SummarizerRepository get() {
    return newInstance(apiProvider.get(), serviceProvider.get());
  }

  public static SummarizerRepository_Factory create(a_2<SummarizerApiInterface> apiProvider,
      a_2<UserService> serviceProvider) {
    return new SummarizerRepository_Factory(apiProvider, serviceProvider);
  }

  /**
   * Despite its name, serviceProvider here is a UserService value, passed straight to the
   * constructor.
   */
  public static SummarizerRepository newInstance(SummarizerApiInterface api,
      UserService serviceProvider) {
    return new SummarizerRepository(api, serviceProvider);
  }
}
