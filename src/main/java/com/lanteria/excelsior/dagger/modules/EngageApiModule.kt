/*
 * Turns a Retrofit instance into typed API interfaces and configures Glide to fetch URLs with an
 * OkHttpClient. No provider here is scoped, so each injection point triggers a new call.
 */
package com.lanteria.excelsior.dagger.modules

import android.app.Application
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.lanteria.excelsior.interfaces.apis.AccountsApiInterface
import com.lanteria.excelsior.interfaces.apis.ActionListApiInterface
import com.lanteria.excelsior.interfaces.apis.ContactsApiInterface
import com.lanteria.excelsior.interfaces.apis.ContentApiInterface
import com.lanteria.excelsior.interfaces.apis.FeedbackApiInterface
import com.lanteria.excelsior.interfaces.apis.MailApiInterface
import com.lanteria.excelsior.interfaces.apis.SummarizerApiInterface
import dagger.Module
import dagger.Provides
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import java.io.InputStream

@Module
class EngageApiModule {

    /**
     * The reified T lets each provider infer the interface class from its declared return type;
     * for example, provideMailApi passes MailApiInterface::class.java to Retrofit.create.
     */
    private inline fun <reified T> Retrofit.createApi(): T {
        return this.create(T::class.java)
    }

    /**
     * Each API provider depends only on the Retrofit binding, so base URL and HTTP client come
     * from wherever Retrofit is provided.
     */
    @Provides
    fun provideAccountsApi(retrofit: Retrofit): AccountsApiInterface =
            retrofit.createApi()

    @Provides
    fun provideActionListApi(retrofit: Retrofit): ActionListApiInterface =
            retrofit.createApi()

    @Provides
    fun provideContactsApi(retrofit: Retrofit): ContactsApiInterface =
            retrofit.createApi()

    @Provides
    fun provideContentApi(retrofit: Retrofit): ContentApiInterface =
            retrofit.createApi()

    @Provides
    fun provideFeedbackApi(retrofit: Retrofit): FeedbackApiInterface =
            retrofit.createApi()

    // Routes Glide's URL loading through the app's OkHttp client.
    @Provides
    fun provideGlide(application: Application, okHttpClient: OkHttpClient): Glide {
        // Replaces the GlideUrl-to-InputStream loader in Glide's shared registry with one built
        // from the injected client; each new provision replaces it again.
        Glide
                .get(application)
                .getRegistry()
                .replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(okHttpClient))
        // Glide.get returns the same singleton, which by now uses the replaced loader.
        return Glide.get(application)
    }

    @Provides
    fun provideMailApi(retrofit: Retrofit): MailApiInterface =
            retrofit.createApi()

    @Provides
    fun provideSummarizerApi(retrofit: Retrofit): SummarizerApiInterface =
            retrofit.createApi()
}
