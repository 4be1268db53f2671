package com.lanteria.excelsior.dagger.components.subcomponents.activities;

import android.app.Activity;

import com.lanteria.excelsior.activities.CampaignDetailsActivity;
import com.lanteria.excelsior.fragments.PreviousEmailsFragment;
import com.lanteria.excelsior.fragments.ScheduledEmailsFragment;
import com.lanteria.login.dagger.scopes.ActivityScope;

/**
 * Activity-scoped component. One instance injects the activity and both email fragments, so they
 * share activity-scoped objects.
 */
@ActivityScope
public interface CampaignDetailsComponent {
    interface Builder {
        Builder setActivity(Activity activity);

        CampaignDetailsComponent build();
    }

    void injectCampaignDetailsActivity(CampaignDetailsActivity campaignDetailsActivity);

    void injectScheduledEmailsFragment(ScheduledEmailsFragment scheduledEmailsFragment);

    void injectPreviousEmailsFragment(PreviousEmailsFragment previousEmailsFragment);
}
