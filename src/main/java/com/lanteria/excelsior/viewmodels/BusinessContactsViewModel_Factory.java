/*
 * Supplies BusinessContactsViewModel to Dagger. On every get() it pulls an Application and a
 * ContactsRepository from its two providers and passes them, in that order, through
 * newBusinessContactsViewModel to the constructor.
 */
package com.lanteria.excelsior.viewmodels;

import android.app.Application;

import dagger.internal.Factory;

import com.lanteria.excelsior.services.ContactsRepository;

import javax.inject.Provider;

public final class BusinessContactsViewModel_Factory implements Factory<BusinessContactsViewModel> {
    private final Provider<Application> applicationProvider;
    /**
     * Provides the ContactsRepository given to the view model as its second argument.
     */
    private final Provider<ContactsRepository> reposityProvider;

    public BusinessContactsViewModel_Factory(Provider<Application> applicationProvider,
                                             Provider<ContactsRepository> reposityProvider) {
        this.applicationProvider = applicationProvider;
        this.reposityProvider = reposityProvider;
    }

    @Override
    public BusinessContactsViewModel get() {
        // Both providers are asked again on every call, and a new view model is returned each
        // time.
        return newBusinessContactsViewModel(applicationProvider.get(), reposityProvider.get());
    }

    public static BusinessContactsViewModel_Factory create(Provider<Application> applicationProvider,
                                                           Provider<ContactsRepository> reposityProvider) {
        return new BusinessContactsViewModel_Factory(applicationProvider, reposityProvider);
    }

    public static BusinessContactsViewModel newBusinessContactsViewModel(Application application,
                                                                         ContactsRepository repository) {
        return new BusinessContactsViewModel(application, repository);
    }
}
