package com.lanteria.excelsior.dagger.components.subcomponents.activities

import android.app.Activity
import com.lanteria.excelsior.activities.TemplateListActivity
import com.lanteria.login.dagger.scopes.ActivityScope

/**
 * One instance per TemplateListActivity. Bind the Activity with activity() before calling
 * build().
 */
@ActivityScope
interface TemplateListComponent {

    interface Builder {
        fun activity(activity: Activity): Builder
        fun build(): TemplateListComponent
    }

    fun inject(activity: TemplateListActivity)
}
