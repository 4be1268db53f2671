package com.lanteria.excelsior.dagger.modules;

import android.app.Application;
import android.content.ContentResolver;

import com.lanteria.excelsior.fragments.BusinessContactsFragment;
import com.lanteria.excelsior.fragments.LocalContactsFragment;
import com.lanteria.login.dagger.scopes.ActivityScope;

/**
 * Bindings for the contacts screen. Each one is marked ActivityScope, matching ContactsComponent.
 */
public class ContactsModule {
    @ActivityScope
    public ContentResolver provideContentResolver(Application application) {
        return application.getContentResolver();
    }

    @ActivityScope
    public LocalContactsFragment provideLocalContactsFragment() {
        return LocalContactsFragment.newInstance();
    }

    @ActivityScope
    public BusinessContactsFragment provideBusinessContactsFragment() {
        return BusinessContactsFragment.newInstance();
    }
}
