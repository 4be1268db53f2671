/*
 * Declares the activity-scoped component for the terms-of-service activity: bind the activity with
 * activity(), call build(), then pass the same activity to inject().
 */
package com.lanteria.login.dagger.components.activity;

import com.lanteria.login.dagger.scopes.ActivityScope;
import com.lanteria.login.ui.activities.AcceptTosActivity;

/**
 * Activity component for AcceptTosActivity
 */
@ActivityScope
public interface AcceptTosComponent {

    void inject(AcceptTosActivity acceptTosActivity);

    interface Builder {
        Builder activity(AcceptTosActivity acceptTosActivity);
        AcceptTosComponent build();
    }
}
