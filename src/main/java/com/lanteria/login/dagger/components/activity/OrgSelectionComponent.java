/*
 * Declares the activity-scoped component for the org selection activity: bind it via activity(),
 * build, then inject that instance.
 */
package com.lanteria.login.dagger.components.activity;

import com.lanteria.login.dagger.scopes.ActivityScope;
import com.lanteria.login.ui.activities.OrgSelectionActivity;

@ActivityScope
public interface OrgSelectionComponent {

   void inject(OrgSelectionActivity orgSelectionActivity);

    interface Builder {
        Builder activity(OrgSelectionActivity orgSelectionActivity);
        OrgSelectionComponent build();
    }
}
