/*
 * Supplies ScheduledEmailsDataSourceFactory objects to Dagger. It holds a
 * ScheduledEmailsDataSource provider and, on each get(), resolves it and wraps the result through
 * newInstance, deferring the lookup until an instance is requested.
 */
package com.lanteria.excelsior.datasource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScheduledEmailsDataSourceFactory_Factory
    implements Factory<ScheduledEmailsDataSourceFactory> {
  private final Provider<ScheduledEmailsDataSource> provider;

  public ScheduledEmailsDataSourceFactory_Factory(
      Provider<ScheduledEmailsDataSource> provider) {
    this.provider = provider;
  }

  public static ScheduledEmailsDataSourceFactory_Factory create(
      Provider<ScheduledEmailsDataSource> provider) {
    return new ScheduledEmailsDataSourceFactory_Factory(provider);
  }

  public static ScheduledEmailsDataSourceFactory newInstance(
      ScheduledEmailsDataSource source) {
    return new ScheduledEmailsDataSourceFactory(source);
  }

  @Override
  public ScheduledEmailsDataSourceFactory get() {
    // Builds a new factory on every call, with the provider deciding whether the wrapped data
    // source is shared.
    return newInstance(provider.get());
  }
}
