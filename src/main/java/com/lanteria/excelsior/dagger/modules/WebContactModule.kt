/*
 * Provides, for the activity scope, the new lead card that the launching Intent carries under the
 * newLead extra.
 */
package com.lanteria.excelsior.dagger.modules

import android.content.Intent
import com.lanteria.excelsior.models.actionlist.ActionCard
import com.lanteria.login.dagger.scopes.ActivityScope
import dagger.Module
import dagger.Provides

@Module
class WebContactModule {

    @Provides
    @ActivityScope
    fun provideNewLead(intent: Intent): ActionCard.NewLead {
        return intent.getParcelableExtra("newLead")
    }
}
