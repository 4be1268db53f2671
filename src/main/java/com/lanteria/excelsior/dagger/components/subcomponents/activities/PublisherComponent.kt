package com.lanteria.excelsior.dagger.components.subcomponents.activities

import android.app.Activity
import com.lanteria.excelsior.activities.PublisherActivity
import com.lanteria.login.dagger.scopes.ActivityScope

/**
 * One instance per PublisherActivity. activity() must precede build() so providers needing the
 * Activity resolve.
 */
@ActivityScope
interface PublisherComponent {

    interface Builder {
        fun activity(activity: Activity): Builder
        fun build(): PublisherComponent
    }

    fun inject(activity: PublisherActivity)
}
