/*
 * Per-activity injector for ComposeEmailActivity and its LocalEmailsFragment and
 * BusinessEmailsFragment; when all three inject from one instance, they share its ActivityScope
 * objects. Bind the Activity with activity() before build().
 */
package com.lanteria.excelsior.dagger.components.subcomponents.activities

import android.app.Activity
import com.lanteria.excelsior.activities.ComposeEmailActivity
import com.lanteria.excelsior.fragments.BusinessEmailsFragment
import com.lanteria.excelsior.fragments.LocalEmailsFragment
import com.lanteria.login.dagger.scopes.ActivityScope

@ActivityScope
interface ComposeEmailComponent {

    interface Builder {
        fun activity(activity: Activity): Builder
        fun build(): ComposeEmailComponent
    }

    fun inject(fragment: LocalEmailsFragment)
    fun inject(activity: ComposeEmailActivity)
    fun inject(fragment: BusinessEmailsFragment)
}
