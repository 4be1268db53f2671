/*
 * Supplies BusinessEmailsDataSourceFactory objects to Dagger. It stores a BusinessEmailsDatasource
 * provider and, on each get(), resolves that provider and wraps the result through newInstance, so
 * the data source is obtained only at request time.
 */
package com.lanteria.excelsior.datasource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BusinessEmailsDataSourceFactory_Factory
    implements Factory<BusinessEmailsDataSourceFactory> {
  private final Provider<BusinessEmailsDatasource> provider;

  public BusinessEmailsDataSourceFactory_Factory(
      Provider<BusinessEmailsDatasource> provider) {
    this.provider = provider;
  }

  public static BusinessEmailsDataSourceFactory_Factory create(
      Provider<BusinessEmailsDatasource> provider) {
    return new BusinessEmailsDataSourceFactory_Factory(provider);
  }

  public static BusinessEmailsDataSourceFactory newInstance(
      BusinessEmailsDatasource source) {
    return new BusinessEmailsDataSourceFactory(source);
  }

  @Override
  public BusinessEmailsDataSourceFactory get() {
    // A new factory object is made on every call; whether the wrapped data source is shared
    // depends on the provider.
    return newInstance(provider.get());
  }
}
