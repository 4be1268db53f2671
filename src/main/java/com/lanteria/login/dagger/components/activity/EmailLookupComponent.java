/*
 * Declares the activity-scoped component for the email lookup activity: bind it via activity(),
 * build, then inject the same instance.
 */
package com.lanteria.login.dagger.components.activity;

import com.lanteria.login.dagger.scopes.ActivityScope;
import com.lanteria.login.ui.activities.EmailLookupActivity;

@ActivityScope
public interface EmailLookupComponent {

    void inject(EmailLookupActivity emailLookupActivity);

    interface Builder {
        Builder activity(EmailLookupActivity emailLookupActivity);
        EmailLookupComponent build();
    }
}
