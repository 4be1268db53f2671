package com.lanteria.excelsior.dagger.components.subcomponents.activities

import android.app.Activity
import com.lanteria.excelsior.activities.FollowUpActivity
import com.lanteria.login.dagger.scopes.ActivityScope

/**
 * One instance per FollowUpActivity. activity() must be called before build().
 */
@ActivityScope
interface FollowUpComponent {

    interface Builder {
        fun activity(activity: Activity): Builder
        fun build(): FollowUpComponent
    }

    fun inject(activity: FollowUpActivity)
}
