package com.lanteria.excelsior.dagger.components.subcomponents.activities

import android.app.Activity
import com.lanteria.excelsior.activities.ActionListActivity
import com.lanteria.login.dagger.scopes.ActivityScope

/**
 * One instance per ActionListActivity. Call setActivity before build(), since activity-level
 * providers receive that Activity.
 */
@ActivityScope
interface ActionListComponent {

    interface Builder {
        fun setActivity(activity: Activity): Builder
        fun build(): ActionListComponent
    }

    fun injectActionListActivity(activity: ActionListActivity)
}
