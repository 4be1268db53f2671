package com.lanteria.excelsior.dagger.components.subcomponents.activities

import android.app.Activity
import com.lanteria.excelsior.activities.WelcomeActivity
import com.lanteria.login.dagger.scopes.ActivityScope

/**
 * One instance per WelcomeActivity. activity() must be called before build().
 */
@ActivityScope
interface WelcomeComponent {

    interface Builder {
        fun activity(activity: Activity): Builder
        fun build(): WelcomeComponent
    }

    fun inject(activity: WelcomeActivity)
}
