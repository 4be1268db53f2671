/*
 * Supplies TemplateListDataSourceFactory objects to Dagger. It stores a TemplateListDataSource
 * provider, resolves it on each get() and hands the result to the constructor through newInstance,
 * so the data source is fetched only on demand.
 */
package com.lanteria.excelsior.datasource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TemplateListDataSourceFactory_Factory
    implements Factory<TemplateListDataSourceFactory> {
  private final Provider<TemplateListDataSource> provider;

  public TemplateListDataSourceFactory_Factory(
      Provider<TemplateListDataSource> provider) {
    this.provider = provider;
  }

  public static TemplateListDataSourceFactory_Factory create(
      Provider<TemplateListDataSource> provider) {
    return new TemplateListDataSourceFactory_Factory(provider);
  }

  public static TemplateListDataSourceFactory newInstance(
      TemplateListDataSource source) {
    return new TemplateListDataSourceFactory(source);
  }

  @Override
  public TemplateListDataSourceFactory get() {
    // The provider is asked on every call, and each call returns a newly constructed factory.
    return newInstance(provider.get());
  }
}
