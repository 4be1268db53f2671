/*
 * Supplies the preview screen with its post content, publisher config and date string, each read
 * from the launching Intent under a fixed key and kept for the activity scope.
 */
package com.lanteria.excelsior.dagger.modules

import android.content.Intent
import com.lanteria.excelsior.models.actionlist.PostContent
import com.lanteria.excelsior.models.content.publishing.PublisherConfig
import com.lanteria.login.dagger.scopes.ActivityScope
import dagger.Module
import dagger.Provides

@Module
class PreviewPostModule {

    @Provides
    @ActivityScope
    fun providePostContent(intent: Intent): PostContent {
        return intent.getParcelableExtra("postContent")
    }

    @Provides
    @ActivityScope
    fun providePublisherConfig(intent: Intent): PublisherConfig {
        return intent.getParcelableExtra("publisherConfig")
    }

    /**
     * Binds a plain String, so any other unqualified String binding in the same component would
     * clash with this one.
     */
    @Provides
    @ActivityScope
    fun providePostDate(intent: Intent): String {
        return intent.getStringExtra("date")
    }
}
