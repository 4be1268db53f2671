package com.lanteria.excelsior.dagger.components.subcomponents.activities

import android.app.Activity
import com.lanteria.excelsior.activities.TemplateListActivity
import com.lanteria.login.dagger.scopes.ActivityScope

/**
 * One instance per TemplateListActivity. Bind the Activity with setActivity before calling
 * build().
 */
@ActivityScope
interface TemplateListComponent {

    interface Builder {
        fun setActivity(activity: Activity): Builder
        fun build(): TemplateListComponent
    }

    fun injectTemplateListActivity(activity: TemplateListActivity)
}
