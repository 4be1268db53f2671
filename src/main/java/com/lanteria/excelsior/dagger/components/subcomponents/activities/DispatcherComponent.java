/*
 * Activity-scoped graph that injects the dispatcher screen; AppUserComponent hands out its
 * Builder, which needs the Activity before build.
 */
package com.lanteria.excelsior.dagger.components.subcomponents.activities;

import android.app.Activity;

import com.lanteria.excelsior.activities.DispatcherActivity;
import com.lanteria.login.dagger.scopes.ActivityScope;

@ActivityScope
public interface DispatcherComponent {
    interface Builder {
        Builder activity(Activity activity);

        DispatcherComponent build();
    }

    void inject(DispatcherActivity dispatcherActivity);
}
