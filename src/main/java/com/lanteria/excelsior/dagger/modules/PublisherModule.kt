/*
 * Reads the content, peak times and publisher config for an activity from its Intent extras, and
 * keeps one instance of each for the activity's scope.
 */
package com.lanteria.excelsior.dagger.modules

import android.content.Intent
import com.lanteria.excelsior.models.content.Content
import com.lanteria.excelsior.models.content.publishing.PublisherConfig
import com.lanteria.excelsior.models.responses.PeakTimes
import com.lanteria.login.dagger.scopes.ActivityScope
import dagger.Module
import dagger.Provides

@Module
class PublisherModule {

    /**
     * The launching code must put these extras under the same keys: content, peakTimes and
     * publisherConfig.
     */
    @Provides
    @ActivityScope
    fun provideContent(intent: Intent): Content = intent.getParcelableExtra("content")

    @Provides
    @ActivityScope
    fun providePeakTimes(intent: Intent): PeakTimes = intent.getParcelableExtra("peakTimes")

    @Provides
    @ActivityScope
    fun providePublisherConfig(intent: Intent): PublisherConfig =
            intent.getParcelableExtra("publisherConfig")
}
