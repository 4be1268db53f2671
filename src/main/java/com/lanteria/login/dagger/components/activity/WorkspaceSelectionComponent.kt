/*
 * Dagger subcomponent in activity scope for LoginWorkspaceSelectionActivity, with no modules. Its
 * builder binds the activity instance, build creates the component, and inject fills the
 * activity's injected members.
 */
package com.lanteria.login.dagger.components.activity

import com.lanteria.login.dagger.scopes.ActivityScope
import com.lanteria.login.ui.activities.LoginWorkspaceSelectionActivity
import dagger.BindsInstance
import dagger.Subcomponent

@ActivityScope
@Subcomponent(modules = [])
internal interface WorkspaceSelectionComponent {
    @Subcomponent.Builder
    interface Builder {
        @BindsInstance
        fun activity(activity: LoginWorkspaceSelectionActivity): Builder

        fun build(): WorkspaceSelectionComponent
    }

    fun inject(activity: LoginWorkspaceSelectionActivity)
}
