package com.lanteria.excelsior.dagger.components.subcomponents.activities

import android.app.Activity
import com.lanteria.excelsior.activities.EmailPreviewActivity
import com.lanteria.login.dagger.scopes.ActivityScope

/**
 * One instance per EmailPreviewActivity. Bind the Activity with activity() before calling
 * build().
 */
@ActivityScope
interface EmailPreviewComponent {

    interface Builder {
        fun activity(activity: Activity): Builder
        fun build(): EmailPreviewComponent
    }

    fun inject(activity: EmailPreviewActivity)
}
