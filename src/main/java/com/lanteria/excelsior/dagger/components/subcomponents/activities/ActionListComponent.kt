package com.lanteria.excelsior.dagger.components.subcomponents.activities

import android.app.Activity
import com.lanteria.excelsior.activities.ActionListActivity
import com.lanteria.login.dagger.scopes.ActivityScope

/**
 * One instance per ActionListActivity. Call activity() before build(), since activity-level
 * providers receive that Activity.
 */
@ActivityScope
interface ActionListComponent {

    interface Builder {
        fun activity(activity: Activity): Builder
        fun build(): ActionListComponent
    }

    fun inject(activity: ActionListActivity)
}
