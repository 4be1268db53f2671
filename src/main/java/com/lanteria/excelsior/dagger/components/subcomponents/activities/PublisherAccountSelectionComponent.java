/*
 * Activity-scoped graph that injects the publisher account selection screen; its Builder must be
 * given the Activity before build, so activity-bound values can be supplied.
 */
package com.lanteria.excelsior.dagger.components.subcomponents.activities;

import android.app.Activity;

import com.lanteria.excelsior.activities.PublisherAccountSelectionActivity;
import com.lanteria.login.dagger.scopes.ActivityScope;

@ActivityScope
public interface PublisherAccountSelectionComponent {
    interface Builder {
        Builder activity(Activity activity);

        PublisherAccountSelectionComponent build();
    }

    void inject(PublisherAccountSelectionActivity publisherAccountSelectionActivity);
}
