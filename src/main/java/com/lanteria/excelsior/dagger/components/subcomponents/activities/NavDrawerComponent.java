/*
 * Activity-scoped graph that injects the navigation drawer screen; its Builder must receive the
 * Activity before build is called.
 */
package com.lanteria.excelsior.dagger.components.subcomponents.activities;

import android.app.Activity;

import com.lanteria.excelsior.activities.NavDrawerActivity;
import com.lanteria.login.dagger.scopes.ActivityScope;

@ActivityScope
public interface NavDrawerComponent {
    interface Builder {
        Builder activity(Activity activity);

        NavDrawerComponent build();
    }

    void inject(NavDrawerActivity navDrawerActivity);
}
