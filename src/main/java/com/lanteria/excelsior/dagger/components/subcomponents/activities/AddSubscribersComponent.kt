/*
 * Per-activity injector for AddSubscribersActivity that also injects its
 * BusinessSubscribersFragment and LocalSubscribersFragment, so all three draw ActivityScope
 * objects from one component instance. The Activity must be bound through the builder before
 * build().
 */
package com.lanteria.excelsior.dagger.components.subcomponents.activities

import android.app.Activity
import com.lanteria.excelsior.activities.AddSubscribersActivity
import com.lanteria.excelsior.fragments.BusinessSubscribersFragment
import com.lanteria.excelsior.fragments.LocalSubscribersFragment
import com.lanteria.login.dagger.scopes.ActivityScope

@ActivityScope
interface AddSubscribersComponent {

    interface Builder {
        fun activity(activity: Activity): Builder
        fun build(): AddSubscribersComponent
    }

    fun inject(fragment: BusinessSubscribersFragment)
    fun inject(fragment: LocalSubscribersFragment)
    fun inject(activity: AddSubscribersActivity)
}
