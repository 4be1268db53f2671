package com.lanteria.excelsior.dagger.components.subcomponents.activities

import android.app.Activity
import com.lanteria.excelsior.activities.SettingsActivity
import com.lanteria.login.dagger.scopes.ActivityScope

/**
 * One instance per SettingsActivity. activity() must be called before build().
 */
@ActivityScope
interface SettingsComponent {

    interface Builder {
        fun activity(activity: Activity): Builder
        fun build(): SettingsComponent
    }

    fun inject(activity: SettingsActivity)
}
