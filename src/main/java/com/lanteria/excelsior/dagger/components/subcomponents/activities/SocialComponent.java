/*
 * Activity-scoped graph that injects the social screen; its Builder must receive the Activity
 * before build is called.
 */
package com.lanteria.excelsior.dagger.components.subcomponents.activities;

import android.app.Activity;

import com.lanteria.excelsior.activities.SocialActivity;
import com.lanteria.login.dagger.scopes.ActivityScope;

@ActivityScope
public interface SocialComponent {
    interface Builder {
        Builder activity(Activity activity);

        SocialComponent build();
    }

    void inject(SocialActivity socialActivity);
}
