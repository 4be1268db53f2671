/*
 * Supplies ContactDetailsViewModel to Dagger from three providers: a Contact, a ContactsRepository
 * and an ErrorReportingService. get() reads them in that order and passes them to
 * newContactDetailsViewModel, which calls the constructor. create() builds a new factory from the
 * same providers.
 */
package com.lanteria.excelsior.viewmodels;

import dagger.internal.Factory;

import com.lanteria.excelsior.models.contacts.Contact;
import com.lanteria.excelsior.services.ContactsRepository;
import com.lanteria.login.services.ErrorReportingService;

import javax.inject.Provider;

public final class ContactDetailsViewModel_Factory implements Factory<ContactDetailsViewModel> {
    /**
     * Provides the Contact passed first to the view model; it is named resolvedProvider rather
     * than after its type.
     */
    private final Provider<Contact> resolvedProvider;

    private final Provider<ContactsRepository> repositoryProvider;
    private final Provider<ErrorReportingService> errorReportingServiceProvider;

    public ContactDetailsViewModel_Factory(Provider<Contact> resolvedProvider,
                                           Provider<ContactsRepository> repositoryProvider,
                                           Provider<ErrorReportingService> errorReportingServiceProvider) {
        this.resolvedProvider = resolvedProvider;
        this.repositoryProvider = repositoryProvider;
        this.errorReportingServiceProvider = errorReportingServiceProvider;
    }

    @Override
    public ContactDetailsViewModel get() {
        // All three providers are asked again on every call, so each new view model gets whatever
        // Contact the provider yields at that moment.
        return newContactDetailsViewModel(resolvedProvider.get(),
                repositoryProvider.get(),
                errorReportingServiceProvider.get());
    }

    public static ContactDetailsViewModel_Factory create(Provider<Contact> resolvedProvider,
                                                         Provider<ContactsRepository> repositoryProvider,
                                                         Provider<ErrorReportingService> errorReportingServiceProvider) {
        return new ContactDetailsViewModel_Factory(resolvedProvider,
                repositoryProvider,
                errorReportingServiceProvider);
    }

    /**
     * Arguments go contact, repository, error service, matching the constructor.
     */
    public static ContactDetailsViewModel newContactDetailsViewModel(Contact contact,
                                                                     ContactsRepository repository,
                                                                     ErrorReportingService errorReportingService) {
        return new ContactDetailsViewModel(contact, repository, errorReportingService);
    }
}
