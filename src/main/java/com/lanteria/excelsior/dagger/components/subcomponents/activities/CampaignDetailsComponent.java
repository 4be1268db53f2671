/*
 * Activity-scoped graph for the campaign details screen; its Builder must receive the Activity
 * before build. One graph instance injects the activity and both email list fragments, so any
 * ActivityScope bindings are shared among the three.
 */
package com.lanteria.excelsior.dagger.components.subcomponents.activities;

import android.app.Activity;

import com.lanteria.excelsior.activities.CampaignDetailsActivity;
import com.lanteria.excelsior.fragments.PreviousEmailsFragment;
import com.lanteria.excelsior.fragments.ScheduledEmailsFragment;
import com.lanteria.login.dagger.scopes.ActivityScope;

@ActivityScope
public interface CampaignDetailsComponent {
    interface Builder {
        Builder activity(Activity activity);

        CampaignDetailsComponent build();
    }

    void inject(CampaignDetailsActivity campaignDetailsActivity);

    void inject(ScheduledEmailsFragment scheduledEmailsFragment);

    void inject(PreviousEmailsFragment previousEmailsFragment);
}
