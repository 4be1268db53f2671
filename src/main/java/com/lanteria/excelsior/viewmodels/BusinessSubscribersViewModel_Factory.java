/*
 * Supplies BusinessSubscribersViewModel to Dagger from four providers: a mail repository, a
 * contacts repository, an error reporting service and an EmailCampaign. get() reads all four in
 * that order and forwards them to newBusinessSubscribersViewModel, which calls the constructor
 * with the same order. create() builds a factory from the same four providers.
 */
package com.lanteria.excelsior.viewmodels;

import dagger.internal.Factory;

import com.lanteria.excelsior.models.mail.EmailCampaign;
import com.lanteria.excelsior.services.ContactsRepository;
import com.lanteria.excelsior.services.MailRepository;
import com.lanteria.login.services.ErrorReportingService;

import javax.inject.Provider;

public final class BusinessSubscribersViewModel_Factory implements Factory<BusinessSubscribersViewModel> {
    private final Provider<MailRepository> mailRepositoryProvider;

    private final Provider<ContactsRepository> contactsRepositoryProvider;

    private final Provider<ErrorReportingService> errorReportingServiceProvider;

    /**
     * Unlike the other three, this provides a data object rather than a service, and the campaign
     * it returns at get() time is the one the new view model receives.
     */
    private final Provider<EmailCampaign> campaignProvider;

    public BusinessSubscribersViewModel_Factory(Provider<MailRepository> mailRepositoryProvider,
                                                Provider<ContactsRepository> contactsRepositoryProvider,
                                                Provider<ErrorReportingService> errorReportingServiceProvider,
                                                Provider<EmailCampaign> campaignProvider) {
        this.mailRepositoryProvider = mailRepositoryProvider;
        this.contactsRepositoryProvider = contactsRepositoryProvider;
        this.errorReportingServiceProvider = errorReportingServiceProvider;
        this.campaignProvider = campaignProvider;
    }

    @Override
    public BusinessSubscribersViewModel get() {
        // Every call asks each provider again and returns a new view model, so two calls can pass
        // different campaigns if the provider supplies different ones.
        return newBusinessSubscribersViewModel(
                mailRepositoryProvider.get(),
                contactsRepositoryProvider.get(),
                errorReportingServiceProvider.get(),
                campaignProvider.get());
    }

    /**
     * The last parameter is named campaign but holds the campaign's provider, stored as
     * campaignProvider.
     */
    public static BusinessSubscribersViewModel_Factory create(Provider<MailRepository> mailRepositoryProvider,
                                                              Provider<ContactsRepository> contactsRepositoryProvider,
                                                              Provider<ErrorReportingService> errorReportingServiceProvider,
                                                              Provider<EmailCampaign> campaign) {
        return new BusinessSubscribersViewModel_Factory(
                mailRepositoryProvider,
                contactsRepositoryProvider,
                errorReportingServiceProvider,
                campaign);
    }

    public static BusinessSubscribersViewModel newBusinessSubscribersViewModel(
            MailRepository mailRepository,
            ContactsRepository contactsRepository,
            ErrorReportingService errorReportingService,
            EmailCampaign campaign) {
        return new BusinessSubscribersViewModel(
                mailRepository,
                contactsRepository,
                errorReportingService,
                campaign);
    }
}
