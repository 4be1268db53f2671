package com.lanteria.excelsior.dagger.components.subcomponents.activities

import android.app.Activity
import com.lanteria.excelsior.activities.PreviewPostActivity
import com.lanteria.login.dagger.scopes.ActivityScope

/**
 * One instance per PreviewPostActivity. Bind the Activity with activity() before calling build().
 */
@ActivityScope
interface PreviewPostComponent {

    interface Builder {
        fun activity(activity: Activity): Builder
        fun build(): PreviewPostComponent
    }

    fun inject(activity: PreviewPostActivity)
}
