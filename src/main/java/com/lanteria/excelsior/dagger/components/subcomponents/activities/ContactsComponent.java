/*
 * Activity-scoped graph for the contacts screen, built with the Activity. The activity and its
 * local and business contacts fragments are injected from the same instance, so they share any
 * ActivityScope objects it holds.
 */
package com.lanteria.excelsior.dagger.components.subcomponents.activities;

import android.app.Activity;

import com.lanteria.excelsior.activities.ContactsActivity;
import com.lanteria.excelsior.fragments.BusinessContactsFragment;
import com.lanteria.excelsior.fragments.LocalContactsFragment;
import com.lanteria.login.dagger.scopes.ActivityScope;

@ActivityScope
public interface ContactsComponent {
    interface Builder {
        Builder activity(Activity activity);

        ContactsComponent build();
    }

    void inject(ContactsActivity contactsActivity);

    void inject(LocalContactsFragment localContactsFragment);

    void inject(BusinessContactsFragment businessContactsFragment);
}
