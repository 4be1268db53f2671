/*
 * Supplies BusinessContactDataSourceFactory objects to Dagger. It keeps only a provider at
 * construction, and on each get() pulls a BusinessContactDatasource from it and passes it to the
 * constructor, so the dependency is resolved only when an instance is requested.
 */
package com.lanteria.excelsior.datasource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BusinessContactDataSourceFactory_Factory
    implements Factory<BusinessContactDataSourceFactory> {
  private final Provider<BusinessContactDatasource> provider;

  public BusinessContactDataSourceFactory_Factory(
      Provider<BusinessContactDatasource> provider) {
    this.provider = provider;
  }

  public static BusinessContactDataSourceFactory_Factory create(
      Provider<BusinessContactDatasource> provider) {
    return new BusinessContactDataSourceFactory_Factory(provider);
  }

  public static BusinessContactDataSourceFactory newInstance(
      BusinessContactDatasource source) {
    return new BusinessContactDataSourceFactory(source);
  }

  @Override
  public BusinessContactDataSourceFactory get() {
    // Every call queries the provider again and builds a fresh object with new, so no instance is
    // cached here.
    return newInstance(provider.get());
  }
}
