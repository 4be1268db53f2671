package com.lanteria.login.dagger.components.activity;

import com.lanteria.login.dagger.scopes.ActivityScope;
import com.lanteria.login.ui.activities.LoginProviderSelectionActivity;

/**
 * Component for LoginProviderSelectionActivity; activity() binds the activity so it can be
 * injected.
 */
@ActivityScope
public interface LoginProviderSelectionComponent {

    void inject(LoginProviderSelectionActivity loginProviderSelectionActivity);

    interface Builder {
        Builder activity(LoginProviderSelectionActivity loginProviderSelectionActivity);
        LoginProviderSelectionComponent build();
    }
}
