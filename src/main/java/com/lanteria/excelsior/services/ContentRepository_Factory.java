package com.lanteria.excelsior.services;

import c.b.b_2;

import com.lanteria.excelsior.datasource.ContentDataSourceFactory;
import com.lanteria.excelsior.interfaces.apis.ContentApiInterface;
import com.lanteria.login.services.UserService;

import e.a.a_2;

/**
 * Unlike the session-based factories here, this one hands the repository the whole UserService
 * rather than a UserLoginSession.
 */
public final class ContentRepository_Factory implements b_2<ContentRepository> {
  private final a_2<ContentApiInterface> apiProvider;

  private final a_2<UserService> serviceProvider;

  private final a_2<ContentDataSourceFactory> dataSourceFactoryProvider;

  public ContentRepository_Factory(a_2<ContentApiInterface> apiProvider,
      a_2<UserService> serviceProvider, a_2<ContentDataSourceFactory> dataSourceFactoryProvider) {
    this.apiProvider = apiProvider;
    this.serviceProvider = serviceProvider;
    this.dataSourceFactoryProvider = dataSourceFactoryProvider;
  }

  @Override
  public ContentRepository get() {
    return newInstance(apiProvider.get(), serviceProvider.get(), dataSourceFactoryProvider.get());
  }

  public static ContentRepository_Factory create(a_2<ContentApiInterface> apiProvider,
      a_2<UserService> serviceProvider, a_2<ContentDataSourceFactory> dataSourceFactoryProvider) {
    return new ContentRepository_Factory(apiProvider, serviceProvider, dataSourceFactoryProvider);
  }

  /**
   * Builds the repository from ready values; api, service and data-source factory pass through
   * unchanged in constructor order.
   */
  public static ContentRepository newInstance(ContentApiInterface api, UserService service,
      ContentDataSourceFactory dataSourceFactory) {
    return new ContentRepository(api, service, dataSourceFactory);
  }
}
