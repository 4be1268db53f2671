/*
 * Binds the EmailCampaign read from the Activity's Intent, once per component.
 */
package com.lanteria.excelsior.dagger.modules

import android.content.Intent
import android.os.Parcelable
import com.lanteria.excelsior.models.mail.EmailCampaign
import com.lanteria.login.dagger.scopes.ActivityScope
import dagger.Module
import dagger.Provides

@Module
class CampaignDetailsModule {

    @Provides
    @ActivityScope
    fun provideEmailCampaign(intent: Intent): EmailCampaign {
        // Throws if the "email_campaign" extra is missing or is not an EmailCampaign, because the
        // cast targets a non-null type.
        return intent.getParcelableExtra<Parcelable>("email_campaign") as EmailCampaign
    }
}
