/*
 * Builds AddSubscribersViewModel, which has no dependencies. get() returns a new view model each
 * time, while create() always returns one shared factory.
 */
package com.lanteria.excelsior.viewmodels;

import dagger.internal.Factory;

public final class AddSubscribersViewModel_Factory implements Factory<AddSubscribersViewModel> {

    @Override
    public AddSubscribersViewModel get() {
        return newInstance();
    }

    public static AddSubscribersViewModel_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static AddSubscribersViewModel newInstance() {
        return new AddSubscribersViewModel();
    }

    /**
     * The JVM initializes this holder on first use, so the shared factory is made when create() is
     * first called.
     */
    private static final class InstanceHolder {
        private static final AddSubscribersViewModel_Factory INSTANCE = new AddSubscribersViewModel_Factory();
    }
}
