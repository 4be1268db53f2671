/*
 * Provides a Content object by handing an Intent to PublisherModule.provideContent. The factory
 * holds the module and an Intent Provider. Each get fetches the Intent from that Provider at call
 * time, so the Content reflects whichever Intent is current.
 */
package com.lanteria.excelsior.dagger.modules;

import android.content.Intent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.lanteria.excelsior.models.content.Content;

import javax.inject.Provider;

public final class PublisherModule_ProvidesContentFactory implements Factory<Content> {
    private final PublisherModule module;
    private final Provider<Intent> intentProvider;

    public PublisherModule_ProvidesContentFactory(PublisherModule module, Provider<Intent> intentProvider) {
        this.module = module;
        this.intentProvider = intentProvider;
    }

    public static PublisherModule_ProvidesContentFactory create(PublisherModule module, Provider<Intent> intentProvider) {
        return new PublisherModule_ProvidesContentFactory(module, intentProvider);
    }

    public static Content provideContent(PublisherModule module, Intent intent) {
        // A null from provideContent raises a NullPointerException here, so injected Content is
        // never null.
        return Preconditions.checkNotNullFromProvides(module.provideContent(intent));
    }

    @Override
    public Content get() {
        return provideContent(module, intentProvider.get());
    }
}
