package com.lanteria.excelsior.dagger.components.subcomponents.activities;

import android.app.Activity;

import com.lanteria.excelsior.activities.EditContactActivity;
import com.lanteria.login.dagger.scopes.ActivityScope;

/**
 * Activity-scoped component for EditContactActivity; the Builder takes the Activity.
 */
@ActivityScope
public interface EditContactComponent {
    interface Builder {
        Builder setActivity(Activity activity);

        EditContactComponent build();
    }

    void injectEditContactActivity(EditContactActivity editContactActivity);
}
