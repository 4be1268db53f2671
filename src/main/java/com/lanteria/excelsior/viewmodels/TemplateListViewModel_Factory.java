/*
 * Builds a TemplateListViewModel for Dagger from one MailRepository provider, resolving it afresh
 * in each get() call and handing it to newInstance.
 */
package com.lanteria.excelsior.viewmodels;

import dagger.internal.Factory;

import com.lanteria.excelsior.services.MailRepository;

import javax.inject.Provider;

public final class TemplateListViewModel_Factory implements Factory<TemplateListViewModel> {
  private final Provider<MailRepository> repositoryProvider;

  public TemplateListViewModel_Factory(Provider<MailRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public TemplateListViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  /**
   * Only wraps the provider, and nothing is resolved until get(). Every call returns a new
   * factory.
   */
  public static TemplateListViewModel_Factory create(
      Provider<MailRepository> repositoryProvider) {
    return new TemplateListViewModel_Factory(repositoryProvider);
  }

  public static TemplateListViewModel newInstance(MailRepository repository) {
    return new TemplateListViewModel(repository);
  }
}
