/*
 * Provides a PublisherConfig for the preview flow by passing an Intent to
 * PreviewPostModule.providePublisherConfig. It is separate from the PublisherModule factory of the
 * same result type, which asks a different module. Each get pulls a fresh Intent from the Provider
 * and runs the module method again.
 */
package com.lanteria.excelsior.dagger.modules;

import android.content.Intent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.lanteria.excelsior.models.content.publishing.PublisherConfig;

import javax.inject.Provider;

public final class PreviewPostModule_ProvidesPublisherConfigFactory implements Factory<PublisherConfig> {
    private final PreviewPostModule module;
    private final Provider<Intent> intentProvider;

    public PreviewPostModule_ProvidesPublisherConfigFactory(PreviewPostModule module, Provider<Intent> intentProvider) {
        this.module = module;
        this.intentProvider = intentProvider;
    }

    public static PreviewPostModule_ProvidesPublisherConfigFactory create(PreviewPostModule module, Provider<Intent> intentProvider) {
        return new PreviewPostModule_ProvidesPublisherConfigFactory(module, intentProvider);
    }

    public static PublisherConfig providePublisherConfig(PreviewPostModule module, Intent intent) {
        // Wrapping the result in checkNotNullFromProvides turns a null config into an immediate
        // NullPointerException.
        return Preconditions.checkNotNullFromProvides(module.providePublisherConfig(intent));
    }

    @Override
    public PublisherConfig get() {
        return providePublisherConfig(module, intentProvider.get());
    }
}
