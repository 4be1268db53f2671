/*
 * Provides the hosting Activity's Intent, the type that the Intent-taking providers in the other
 * modules consume.
 */
package com.lanteria.excelsior.dagger.modules

import android.app.Activity
import android.content.Intent
import com.lanteria.login.dagger.scopes.ActivityScope
import dagger.Module
import dagger.Provides

@Module
class BundleModule {
    @Provides
    @ActivityScope
    fun provideIntent(context: Activity): Intent {
        // Falls back to an empty Intent, so later extra lookups find nothing rather than hitting a
        // null Intent.
        return context.intent ?: Intent()
    }
}
