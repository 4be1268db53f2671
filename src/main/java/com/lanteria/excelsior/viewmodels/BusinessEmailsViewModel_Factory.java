/*
 * Supplies BusinessEmailsViewModel to Dagger: get() takes a ContactsRepository from its one
 * provider and passes it to newBusinessEmailsViewModel, which only calls the constructor.
 */
package com.lanteria.excelsior.viewmodels;

import dagger.internal.Factory;

import com.lanteria.excelsior.services.ContactsRepository;

import javax.inject.Provider;

public final class BusinessEmailsViewModel_Factory implements Factory<BusinessEmailsViewModel> {
    private final Provider<ContactsRepository> reporitoryProvider;

    public BusinessEmailsViewModel_Factory(Provider<ContactsRepository> reporitoryProvider) {
        this.reporitoryProvider = reporitoryProvider;
    }

    @Override
    public BusinessEmailsViewModel get() {
        // The provider is asked on every call, and each call returns a new view model.
        return newBusinessEmailsViewModel(reporitoryProvider.get());
    }

    public static BusinessEmailsViewModel_Factory create(Provider<ContactsRepository> reporitoryProvider) {
        return new BusinessEmailsViewModel_Factory(reporitoryProvider);
    }

    public static BusinessEmailsViewModel newBusinessEmailsViewModel(ContactsRepository repository) {
        return new BusinessEmailsViewModel(repository);
    }
}
