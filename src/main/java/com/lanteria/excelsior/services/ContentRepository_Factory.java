/*
 * Builds ContentRepository for Dagger. Unlike the session-based factories here, it depends on
 * UserService rather than UserLoginSession, plus the content API and a content data source
 * factory. Each get() reads the three providers in order and constructs a new repository.
 */
package com.lanteria.excelsior.services;

import dagger.internal.Factory;

import com.lanteria.excelsior.datasource.ContentDataSourceFactory;
import com.lanteria.excelsior.interfaces.apis.ContentApiInterface;
import com.lanteria.login.services.UserService;

import javax.inject.Provider;

public final class ContentRepository_Factory implements Factory<ContentRepository> {
  private final Provider<ContentApiInterface> apiProvider;

  /**
   * Typed as the base UserService, so a binding that supplies AppUserService also fits, since that
   * class extends UserService.
   */
  private final Provider<UserService> serviceProvider;

  private final Provider<ContentDataSourceFactory> dataSourceFactoryProvider;

  public ContentRepository_Factory(Provider<ContentApiInterface> apiProvider,
      Provider<UserService> serviceProvider, Provider<ContentDataSourceFactory> dataSourceFactoryProvider) {
    this.apiProvider = apiProvider;
    this.serviceProvider = serviceProvider;
    this.dataSourceFactoryProvider = dataSourceFactoryProvider;
  }

  @Override
  public ContentRepository get() {
    return newInstance(apiProvider.get(), serviceProvider.get(), dataSourceFactoryProvider.get());
  }

  public static ContentRepository_Factory create(Provider<ContentApiInterface> apiProvider,
      Provider<UserService> serviceProvider, Provider<ContentDataSourceFactory> dataSourceFactoryProvider) {
    return new ContentRepository_Factory(apiProvider, serviceProvider, dataSourceFactoryProvider);
  }

  /**
   * Static path for callers holding all three dependencies; the arguments pass through unchanged.
   */
  public static ContentRepository newInstance(ContentApiInterface api, UserService service,
      ContentDataSourceFactory dataSourceFactory) {
    return new ContentRepository(api, service, dataSourceFactory);
  }
}
