/*
 * Builds a ScheduledEmailsViewModel for Dagger from one MailRepository provider, which is stored
 * unresolved and fetched afresh on each get() call.
 */
package com.lanteria.excelsior.viewmodels;

import dagger.internal.Factory;

import com.lanteria.excelsior.services.MailRepository;

import javax.inject.Provider;

public final class ScheduledEmailsViewModel_Factory implements Factory<ScheduledEmailsViewModel> {
  private final Provider<MailRepository> repositoryProvider;

  public ScheduledEmailsViewModel_Factory(Provider<MailRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ScheduledEmailsViewModel get() {
    // Each call constructs a new view model; whether the repository is shared between them depends
    // on how MailRepository is bound.
    return newInstance(repositoryProvider.get());
  }

  public static ScheduledEmailsViewModel_Factory create(
      Provider<MailRepository> repositoryProvider) {
    return new ScheduledEmailsViewModel_Factory(repositoryProvider);
  }

  public static ScheduledEmailsViewModel newInstance(MailRepository repository) {
    return new ScheduledEmailsViewModel(repository);
  }
}
