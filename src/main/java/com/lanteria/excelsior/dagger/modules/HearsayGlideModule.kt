/*
 * Sets up Glide for the whole app so that image URLs load through an OkHttp client taken from the
 * app's Dagger graph. The client is injected in the constructor, before Glide asks the module to
 * register its components.
 */
package com.lanteria.excelsior.dagger.modules

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import com.lanteria.excelsior.app.HearsayEngageApp
import okhttp3.OkHttpClient
import java.io.InputStream
import javax.inject.Inject

@GlideModule
class HearsayGlideModule : AppGlideModule() {

    init {
        // The app singleton and its component must already exist when Glide first creates this
        // module.
        HearsayEngageApp.getInstance().engageAppComponent.glideComponentBuilder
                .glideDaggerModule(GlideDaggerModule())
                .build()
                .inject(this)
    }

    // Injected client that Glide uses to load [GlideUrl]s through [OkHttpUrlLoader].
    @Inject
    lateinit var okHttpClient: OkHttpClient

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        super.registerComponents(context, glide, registry)

        // Replaces Glide's default GlideUrl to InputStream loader, so every such request goes
        // through okHttpClient.
        registry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(okHttpClient))
    }

    // No need to parse the AndroidManifiest. We configure everything here.
    override fun isManifestParsingEnabled(): Boolean {
        return false
    }
}
