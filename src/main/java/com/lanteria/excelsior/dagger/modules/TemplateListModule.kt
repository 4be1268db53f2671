/*
 * Gives an activity the email header templates, signatures and template category passed in its
 * Intent, each kept for the activity scope.
 */
package com.lanteria.excelsior.dagger.modules

import android.content.Intent
import com.lanteria.excelsior.models.mail.EmailHeaderTemplate
import com.lanteria.excelsior.models.mail.EmailSignatures
import com.lanteria.excelsior.models.mail.EmailTemplateCategory
import com.lanteria.login.dagger.scopes.ActivityScope
import dagger.Module
import dagger.Provides

@Module
class TemplateListModule {

    @Provides
    @ActivityScope
    fun provideEmailHeaderTemplates(intent: Intent): List<EmailHeaderTemplate> {
        // The templates are read as a parcelable ArrayList, so the sender must use
        // putParcelableArrayListExtra with the key emailHeaderTemplates. The list is exposed here
        // as a read-only List.
        return intent.getParcelableArrayListExtra("emailHeaderTemplates")
    }

    @Provides
    @ActivityScope
    fun provideEmailSignatures(intent: Intent): EmailSignatures {
        return intent.getParcelableExtra("emailSignatures")
    }

    @Provides
    @ActivityScope
    fun provideEmailTemplateCategory(intent: Intent): EmailTemplateCategory {
        return intent.getParcelableExtra("emailTemplateCategory")
    }
}
