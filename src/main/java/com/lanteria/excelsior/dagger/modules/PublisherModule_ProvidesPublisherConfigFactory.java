/*
 * Provides a PublisherConfig from PublisherModule.providePublisherConfig, given an Intent pulled
 * from a Provider. Its result type matches the PreviewPostModule factory's, but it calls a
 * different module's method. Each get queries both the Provider and the module anew.
 */
package com.lanteria.excelsior.dagger.modules;

import android.content.Intent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.lanteria.excelsior.models.content.publishing.PublisherConfig;

import javax.inject.Provider;

public final class PublisherModule_ProvidesPublisherConfigFactory implements Factory<PublisherConfig> {
    private final PublisherModule module;
    private final Provider<Intent> intentProvider;

    public PublisherModule_ProvidesPublisherConfigFactory(PublisherModule module, Provider<Intent> intentProvider) {
        this.module = module;
        this.intentProvider = intentProvider;
    }

    public static PublisherModule_ProvidesPublisherConfigFactory create(PublisherModule module, Provider<Intent> intentProvider) {
        return new PublisherModule_ProvidesPublisherConfigFactory(module, intentProvider);
    }

    public static PublisherConfig providePublisherConfig(PublisherModule module, Intent intent) {
        // checkNotNullFromProvides throws a NullPointerException if the module hands back null, so
        // the injected config is never null.
        return Preconditions.checkNotNullFromProvides(module.providePublisherConfig(intent));
    }

    @Override
    public PublisherConfig get() {
        return providePublisherConfig(module, intentProvider.get());
    }
}
