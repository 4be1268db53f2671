/*
 * Binds the template and signatures passed in the Intent, each read once per component, plus one
 * shared instance of each emails fragment.
 */
package com.lanteria.excelsior.dagger.modules

import android.content.Intent
import android.os.Parcelable
import com.lanteria.excelsior.fragments.BusinessEmailsFragment
import com.lanteria.excelsior.fragments.LocalEmailsFragment
import com.lanteria.excelsior.models.mail.EmailSignatures
import com.lanteria.excelsior.models.mail.EmailTemplateClient
import com.lanteria.login.dagger.scopes.ActivityScope
import dagger.Module
import dagger.Provides

@Module
class ComposeEmailModule {

    @Provides
    @ActivityScope
    fun provideEmailTemplateClient(intent: Intent): EmailTemplateClient {
        // A missing "emailTemplate" extra fails the cast to the non-null EmailTemplateClient and
        // throws.
        return intent.getParcelableExtra<Parcelable>(
            "emailTemplate") as EmailTemplateClient
    }

    @Provides
    @ActivityScope
    fun provideEmailSignatures(intent: Intent): EmailSignatures {
        // The same precondition applies to "emailSignatures", so the launching Intent must supply
        // both extras.
        return intent.getParcelableExtra<Parcelable>(
            "emailSignatures") as EmailSignatures
    }

    /**
     * Scoped so that everything injected by one component receives the same fragment object.
     */
    @Provides
    @ActivityScope
    fun provideBusinessEmailsFragment() = BusinessEmailsFragment()

    @Provides
    @ActivityScope
    fun provideLocalEmailsFragment() = LocalEmailsFragment()
}
