/*
 * Activity-scoped bindings for the contacts screen. The ContentResolver comes from the
 * Application, and each contacts fragment is made by its newInstance method. Because of
 * ActivityScope, each object is created once per scoped graph and reused for every later request
 * inside that graph.
 */
package com.lanteria.excelsior.dagger.modules;

import android.app.Application;
import android.content.ContentResolver;

import com.lanteria.excelsior.fragments.BusinessContactsFragment;
import com.lanteria.excelsior.fragments.LocalContactsFragment;
import com.lanteria.login.dagger.scopes.ActivityScope;

import dagger.Module;
import dagger.Provides;

@Module
public class ContactsModule {
    @Provides
    @ActivityScope
    public ContentResolver provideContentResolver(Application application) {
        // Takes the resolver from the Application rather than the Activity, so the binding needs
        // only the application object.
        return application.getContentResolver();
    }

    @Provides
    @ActivityScope
    public LocalContactsFragment provideLocalContactsFragment() {
        return LocalContactsFragment.newInstance();
    }

    @Provides
    @ActivityScope
    public BusinessContactsFragment provideBusinessContactsFragment() {
        return BusinessContactsFragment.newInstance();
    }
}
