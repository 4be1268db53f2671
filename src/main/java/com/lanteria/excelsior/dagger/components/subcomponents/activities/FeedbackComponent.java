/*
 * Activity-scoped graph that injects the feedback screen; the Activity must be passed to its
 * Builder before build is called.
 */
package com.lanteria.excelsior.dagger.components.subcomponents.activities;

import android.app.Activity;

import com.lanteria.excelsior.activities.FeedbackActivity;
import com.lanteria.login.dagger.scopes.ActivityScope;

@ActivityScope
public interface FeedbackComponent {
    interface Builder {
        Builder activity(Activity activity);

        FeedbackComponent build();
    }

    void inject(FeedbackActivity feedbackActivity);
}
