/*
 * Declares the activity-scoped component shared by the provider-selection and access-code
 * fragments. Its builder accepts any Activity rather than a specific one, so a component built
 * with the host Activity can inject either fragment.
 */
package com.lanteria.login.dagger.components.activity;

import android.app.Activity;

import com.lanteria.login.dagger.scopes.ActivityScope;
import com.lanteria.login.ui.fragments.AccessCodeFragment;
import com.lanteria.login.ui.fragments.ProviderSelectionFragment;

/**
 * Activity component for the Access Code
 */
@ActivityScope
public interface AccessCodeComponent {

    void inject(ProviderSelectionFragment providerSelectionFragment);
    void inject(AccessCodeFragment accessCodeFragment);

    interface Builder {
        AccessCodeComponent build();
        Builder activity(Activity activity);
    }
}
