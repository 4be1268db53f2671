/*
 * Supplies LocalContactsViewModel to Dagger: get() reads a ContentResolver and an Application from
 * its two providers and passes them, resolver first, to newLocalContactsViewModel, which only
 * calls the constructor.
 */
package com.lanteria.excelsior.viewmodels;

import android.app.Application;
import android.content.ContentResolver;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalContactsViewModel_Factory implements Factory<LocalContactsViewModel> {
    private final Provider<ContentResolver> resolverProvider;

    private final Provider<Application> applicationProvider;

    public LocalContactsViewModel_Factory(Provider<ContentResolver> resolverProvider,
                                          Provider<Application> applicationProvider) {
        this.resolverProvider = resolverProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public LocalContactsViewModel get() {
        // The resolver comes before the Application here, the reverse of the Application-first
        // order in the business contacts factory.
        return newLocalContactsViewModel(resolverProvider.get(), applicationProvider.get());
    }

    public static LocalContactsViewModel_Factory create(Provider<ContentResolver> resolverProvider,
                                                        Provider<Application> applicationProvider) {
        return new LocalContactsViewModel_Factory(resolverProvider, applicationProvider);
    }

    /**
     * Each call returns a new view model built from the given resolver and application.
     */
    public static LocalContactsViewModel newLocalContactsViewModel(ContentResolver resolver,
                                                                   Application application) {
        return new LocalContactsViewModel(resolver, application);
    }
}
