/*
 * Supplies EmailCampaignsDataSourceFactory objects to Dagger. It keeps an EmailCampaignsDataSource
 * provider and, on each get(), resolves it and wraps the result via newInstance, so the data
 * source is obtained only when requested.
 */
package com.lanteria.excelsior.datasource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EmailCampaignsDataSourceFactory_Factory
    implements Factory<EmailCampaignsDataSourceFactory> {
  private final Provider<EmailCampaignsDataSource> provider;

  public EmailCampaignsDataSourceFactory_Factory(
      Provider<EmailCampaignsDataSource> provider) {
    this.provider = provider;
  }

  public static EmailCampaignsDataSourceFactory_Factory create(
      Provider<EmailCampaignsDataSource> provider) {
    return new EmailCampaignsDataSourceFactory_Factory(provider);
  }

  public static EmailCampaignsDataSourceFactory newInstance(
      EmailCampaignsDataSource source) {
    return new EmailCampaignsDataSourceFactory(source);
  }

  @Override
  public EmailCampaignsDataSourceFactory get() {
    // Queries the provider anew and constructs a fresh factory with every call.
    return newInstance(provider.get());
  }
}
