/*
 * Activity-scoped graph that injects the edit contact screen; the Activity must be passed to its
 * Builder before build.
 */
package com.lanteria.excelsior.dagger.components.subcomponents.activities;

import android.app.Activity;

import com.lanteria.excelsior.activities.EditContactActivity;
import com.lanteria.login.dagger.scopes.ActivityScope;

@ActivityScope
public interface EditContactComponent {
    interface Builder {
        Builder activity(Activity activity);

        EditContactComponent build();
    }

    void inject(EditContactActivity editContactActivity);
}
