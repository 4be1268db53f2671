package com.lanteria.excelsior.dagger.components.subcomponents.activities

import android.app.Activity
import com.lanteria.excelsior.activities.WebContactActivity
import com.lanteria.login.dagger.scopes.ActivityScope

/**
 * One instance per WebContactActivity. activity() must precede build() so providers needing the
 * Activity resolve.
 */
@ActivityScope
interface WebContactComponent {

    interface Builder {
        fun activity(activity: Activity): Builder
        fun build(): WebContactComponent
    }

    fun inject(activity: WebContactActivity)
}
