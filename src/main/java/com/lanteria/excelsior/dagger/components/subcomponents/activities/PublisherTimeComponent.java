/*
 * Activity-scoped graph that injects the publisher time screen; the Activity has to be passed to
 * its Builder before build is called.
 */
package com.lanteria.excelsior.dagger.components.subcomponents.activities;

import android.app.Activity;

import com.lanteria.excelsior.activities.PublisherTimeActivity;
import com.lanteria.login.dagger.scopes.ActivityScope;

@ActivityScope
public interface PublisherTimeComponent {
    interface Builder {
        Builder activity(Activity activity);

        PublisherTimeComponent build();
    }

    void inject(PublisherTimeActivity publisherTimeActivity);
}
