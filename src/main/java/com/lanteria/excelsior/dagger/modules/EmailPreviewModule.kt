/*
 * Binds the EmailContent passed to the preview screen, once per component.
 */
package com.lanteria.excelsior.dagger.modules

import android.content.Intent
import android.os.Parcelable
import com.lanteria.excelsior.models.mail.EmailContent
import com.lanteria.login.dagger.scopes.ActivityScope
import dagger.Module
import dagger.Provides

@Module
class EmailPreviewModule {

    @Provides
    @ActivityScope
    fun provideEmailContent(intent: Intent): EmailContent {
        // The key is upper-case "EMAIL_CONTENT"; a missing or differently typed extra makes the
        // cast throw.
        return intent.getParcelableExtra<Parcelable>("EMAIL_CONTENT") as EmailContent
    }
}
