/*
 * Binds the EmailCampaign from the launching Intent and one scoped instance of each subscribers
 * fragment.
 */
package com.lanteria.excelsior.dagger.modules

import android.content.Intent
import android.os.Parcelable
import com.lanteria.excelsior.fragments.BusinessSubscribersFragment
import com.lanteria.excelsior.fragments.LocalSubscribersFragment
import com.lanteria.excelsior.models.mail.EmailCampaign
import com.lanteria.login.dagger.scopes.ActivityScope
import dagger.Module
import dagger.Provides

@Module
class AddSubscribersModule {

    @Provides
    @ActivityScope
    fun provideEmailCampaign(intent: Intent): EmailCampaign {
        // The Intent must carry an EmailCampaign under "email_campaign"; a missing extra fails the
        // cast to a non-null type and throws, and any other type throws ClassCastException.
        return intent.getParcelableExtra<Parcelable>("email_campaign") as EmailCampaign
    }

    /**
     * With ActivityScope, every injection within one component gets this same fragment object.
     */
    @Provides
    @ActivityScope
    fun provideBusinessSubscribersFragment() = BusinessSubscribersFragment()

    @Provides
    @ActivityScope
    fun provideLocalSubscribersFragment() = LocalSubscribersFragment()
}
