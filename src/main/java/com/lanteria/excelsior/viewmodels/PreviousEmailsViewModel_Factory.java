/*
 * Builds a PreviousEmailsViewModel for Dagger from a single MailRepository provider. It resolves
 * that provider on every get() call and passes the result to the view model constructor.
 */
package com.lanteria.excelsior.viewmodels;

import dagger.internal.Factory;

import com.lanteria.excelsior.services.MailRepository;

import javax.inject.Provider;

public final class PreviousEmailsViewModel_Factory implements Factory<PreviousEmailsViewModel> {
  private final Provider<MailRepository> repositoryProvider;

  public PreviousEmailsViewModel_Factory(Provider<MailRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PreviousEmailsViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static PreviousEmailsViewModel_Factory create(
      Provider<MailRepository> repositoryProvider) {
    return new PreviousEmailsViewModel_Factory(repositoryProvider);
  }

  /**
   * Usable directly when a MailRepository is already at hand, bypassing the provider.
   */
  public static PreviousEmailsViewModel newInstance(MailRepository repository) {
    return new PreviousEmailsViewModel(repository);
  }
}
