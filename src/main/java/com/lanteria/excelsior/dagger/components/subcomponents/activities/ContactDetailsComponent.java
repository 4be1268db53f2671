/*
 * Activity-scoped graph that injects the contact details screen; the Builder needs the Activity
 * bound before build is called.
 */
package com.lanteria.excelsior.dagger.components.subcomponents.activities;

import android.app.Activity;

import com.lanteria.excelsior.activities.ContactDetailsActivity;
import com.lanteria.login.dagger.scopes.ActivityScope;

@ActivityScope
public interface ContactDetailsComponent {
    interface Builder {
        Builder activity(Activity activity);

        ContactDetailsComponent build();
    }

    void inject(ContactDetailsActivity contactDetailsActivity);
}
