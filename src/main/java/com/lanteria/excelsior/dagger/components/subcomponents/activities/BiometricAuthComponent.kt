package com.lanteria.excelsior.dagger.components.subcomponents.activities

import android.app.Activity
import com.lanteria.excelsior.activities.BiometricAuthActivity
import com.lanteria.login.dagger.scopes.ActivityScope

/**
 * One instance per BiometricAuthActivity. activity() must precede build() so providers needing
 * the Activity resolve.
 */
@ActivityScope
interface BiometricAuthComponent {

    interface Builder {
        fun activity(activity: Activity): Builder
        fun build(): BiometricAuthComponent
    }

    fun inject(activity: BiometricAuthActivity)
}
