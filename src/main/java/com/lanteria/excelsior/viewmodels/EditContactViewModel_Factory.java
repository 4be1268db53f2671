/*
 * Supplies EditContactViewModel to Dagger from the same three inputs as the contact details
 * factory: a Contact, a ContactsRepository and an ErrorReportingService. get() reads them in that
 * order and forwards them to newEditContactViewModel, which only calls the constructor.
 */
package com.lanteria.excelsior.viewmodels;

import dagger.internal.Factory;

import com.lanteria.excelsior.models.contacts.Contact;
import com.lanteria.excelsior.services.ContactsRepository;
import com.lanteria.login.services.ErrorReportingService;

import javax.inject.Provider;

public final class EditContactViewModel_Factory implements Factory<EditContactViewModel> {
    /**
     * Provides the Contact passed first to the view model; it is read at get() time, not when the
     * factory is built.
     */
    private final Provider<Contact> resolvedProvider;
    private final Provider<ContactsRepository> repositoryProvider;
    private final Provider<ErrorReportingService> errorReportingServiceProvider;

    public EditContactViewModel_Factory(Provider<Contact> resolvedProvider,
                                        Provider<ContactsRepository> repositoryProvider,
                                        Provider<ErrorReportingService> errorReportingServiceProvider) {
        this.resolvedProvider = resolvedProvider;
        this.repositoryProvider = repositoryProvider;
        this.errorReportingServiceProvider = errorReportingServiceProvider;
    }

    @Override
    public EditContactViewModel get() {
        // Every call asks each provider again and returns a new view model; a provider that throws
        // stops the build.
        return newEditContactViewModel(
                resolvedProvider.get(),
                repositoryProvider.get(),
                errorReportingServiceProvider.get());
    }

    public static EditContactViewModel_Factory create(Provider<Contact> resolvedProvider,
                                                      Provider<ContactsRepository> repositoryProvider,
                                                      Provider<ErrorReportingService> errorReportingServiceProvider) {
        return new EditContactViewModel_Factory(resolvedProvider,
                repositoryProvider,
                errorReportingServiceProvider);
    }

    /**
     * Lets a caller that holds the three values build the view model without providers.
     */
    public static EditContactViewModel newEditContactViewModel(Contact contact,
                                                               ContactsRepository repository,
                                                               ErrorReportingService errorReportingService) {
        return new EditContactViewModel(contact, repository, errorReportingService);
    }
}
