/*
 * Builds ContactsViewModel, which needs no dependencies. create() hands out one shared factory
 * held in a lazily loaded holder class, and each get() builds a new view model.
 */
package com.lanteria.excelsior.viewmodels;

import dagger.internal.Factory;

public final class ContactsViewModel_Factory implements Factory<ContactsViewModel> {
    @Override
    public ContactsViewModel get() {
        return newContactsViewModel();
    }

    public static ContactsViewModel_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static ContactsViewModel newContactsViewModel() {
        return new ContactsViewModel();
    }

    private static final class InstanceHolder {
        private static final ContactsViewModel_Factory INSTANCE = new ContactsViewModel_Factory();
    }
}
