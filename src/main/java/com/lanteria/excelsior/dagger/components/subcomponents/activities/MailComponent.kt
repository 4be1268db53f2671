/*
 * Per-activity injector for MailActivity plus TemplateLibraryFragment and EmailCampaignsFragment,
 * which share its ActivityScope objects when injected through the same instance. The builder needs
 * the Activity before build().
 */
package com.lanteria.excelsior.dagger.components.subcomponents.activities

import android.app.Activity
import com.lanteria.excelsior.activities.MailActivity
import com.lanteria.excelsior.fragments.EmailCampaignsFragment
import com.lanteria.excelsior.fragments.TemplateLibraryFragment
import com.lanteria.login.dagger.scopes.ActivityScope

@ActivityScope
interface MailComponent {

    interface Builder {
        fun activity(activity: Activity): Builder
        fun build(): MailComponent
    }

    fun inject(activity: MailActivity)
    fun inject(fragment: TemplateLibraryFragment)
    fun inject(fragment: EmailCampaignsFragment)
}
