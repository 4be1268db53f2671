/*
 * Declares the activity-scoped component for the bootstrap activity; its builder binds that
 * activity, and inject() fills the activity's dependencies after build().
 */
package com.lanteria.login.dagger.components.activity;

import com.lanteria.login.dagger.scopes.ActivityScope;
import com.lanteria.login.ui.activities.BootstrapActivity;

/**
 * Component for the bootstrap activity
 */
@ActivityScope
public interface BootstrapComponent {

    void inject(BootstrapActivity activity);

    interface Builder {
        Builder activity(BootstrapActivity activity);
        BootstrapComponent build();
    }
}
