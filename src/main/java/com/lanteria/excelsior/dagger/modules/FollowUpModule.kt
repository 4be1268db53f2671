/*
 * Binds the NewLead action card passed to the follow-up screen, once per component.
 */
package com.lanteria.excelsior.dagger.modules

import android.content.Intent
import android.os.Parcelable
import com.lanteria.excelsior.models.actionlist.ActionCard
import com.lanteria.login.dagger.scopes.ActivityScope
import dagger.Module
import dagger.Provides

@Module
class FollowUpModule {

    @Provides
    @ActivityScope
    fun provideNewLead(intent: Intent): ActionCard.NewLead {
        // The "newLead" extra must hold an ActionCard.NewLead; a missing extra or any other card
        // type makes the cast throw.
        return intent.getParcelableExtra<Parcelable>("newLead") as ActionCard.NewLead
    }
}
