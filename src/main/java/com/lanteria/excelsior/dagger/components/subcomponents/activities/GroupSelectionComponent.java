/*
 * Activity-scoped graph that injects the group selection screen; AppUserComponent hands out its
 * Builder, which needs the Activity first.
 */
package com.lanteria.excelsior.dagger.components.subcomponents.activities;

import android.app.Activity;

import com.lanteria.excelsior.activities.GroupSelectionActivity;
import com.lanteria.login.dagger.scopes.ActivityScope;

@ActivityScope
public interface GroupSelectionComponent {
    interface Builder {
        Builder activity(Activity activity);

        GroupSelectionComponent build();
    }

    void inject(GroupSelectionActivity groupSelectionActivity);
}
