/*
 * Supplies PreviousEmailsDataSourceFactory objects to Dagger. It stores a PreviousEmailsDataSource
 * provider, resolves it on each get() and passes the result to the constructor through
 * newInstance, so the dependency is obtained only when needed.
 */
package com.lanteria.excelsior.datasource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PreviousEmailsDataSourceFactory_Factory
    implements Factory<PreviousEmailsDataSourceFactory> {
  private final Provider<PreviousEmailsDataSource> provider;

  public PreviousEmailsDataSourceFactory_Factory(
      Provider<PreviousEmailsDataSource> provider) {
    this.provider = provider;
  }

  public static PreviousEmailsDataSourceFactory_Factory create(
      Provider<PreviousEmailsDataSource> provider) {
    return new PreviousEmailsDataSourceFactory_Factory(provider);
  }

  public static PreviousEmailsDataSourceFactory newInstance(
      PreviousEmailsDataSource source) {
    return new PreviousEmailsDataSourceFactory(source);
  }

  @Override
  public PreviousEmailsDataSourceFactory get() {
    // Each call goes back to the provider and creates a new factory object; nothing is reused
    // between calls.
    return newInstance(provider.get());
  }
}
