/*
 * Gives Dagger ContentDataSourceFactory objects by resolving a ContentDataSource provider on each
 * get() and passing the result to the constructor through newInstance.
 */
package com.lanteria.excelsior.datasource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContentDataSourceFactory_Factory
    implements Factory<ContentDataSourceFactory> {
  private final Provider<ContentDataSource> provider;

  public ContentDataSourceFactory_Factory(Provider<ContentDataSource> provider) {
    this.provider = provider;
  }

  public static ContentDataSourceFactory_Factory create(
      Provider<ContentDataSource> provider) {
    return new ContentDataSourceFactory_Factory(provider);
  }

  public static ContentDataSourceFactory newInstance(ContentDataSource source) {
    return new ContentDataSourceFactory(source);
  }

  @Override
  public ContentDataSourceFactory get() {
    // The provider is consulted per call rather than once at construction, and a new factory
    // object is returned every time.
    return newInstance(provider.get());
  }
}
