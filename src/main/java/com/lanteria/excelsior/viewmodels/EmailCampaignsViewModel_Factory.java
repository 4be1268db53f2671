/*
 * Supplies EmailCampaignsViewModel to Dagger: get() takes a MailRepository from its one provider
 * and passes it to newEmailCampaignsViewModel, which only calls the constructor.
 */
package com.lanteria.excelsior.viewmodels;

import dagger.internal.Factory;

import com.lanteria.excelsior.services.MailRepository;

import javax.inject.Provider;

public final class EmailCampaignsViewModel_Factory implements Factory<EmailCampaignsViewModel> {

    private final Provider<MailRepository> repositoryProvider;

    public EmailCampaignsViewModel_Factory(Provider<MailRepository> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public EmailCampaignsViewModel get() {
        // The provider is asked on every call, and each call returns a new view model.
        return newEmailCampaignsViewModel(repositoryProvider.get());
    }

    public static EmailCampaignsViewModel_Factory create(Provider<MailRepository> repositoryProvider) {
        return new EmailCampaignsViewModel_Factory(repositoryProvider);
    }

    public static EmailCampaignsViewModel newEmailCampaignsViewModel(MailRepository repository) {
        return new EmailCampaignsViewModel(repository);
    }
}
