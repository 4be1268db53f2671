/*
 * Provides the PostContent for a preview by handing an Intent to
 * PreviewPostModule.providePostContent. The module is fixed at construction, while the Intent is
 * fetched from its Provider on every get. The static providePreviewPost lets callers skip the
 * factory object and pass both pieces directly.
 */
package com.lanteria.excelsior.dagger.modules;

import android.content.Intent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.lanteria.excelsior.models.actionlist.PostContent;

import javax.inject.Provider;

public final class PreviewPostModule_ProvidesPreviewPostFactory implements Factory<PostContent> {
    private final PreviewPostModule module;
    private final Provider<Intent> intentProvider;

    public PreviewPostModule_ProvidesPreviewPostFactory(PreviewPostModule module, Provider<Intent> intentProvider) {
        this.module = module;
        this.intentProvider = intentProvider;
    }

    public static PreviewPostModule_ProvidesPreviewPostFactory create(PreviewPostModule module, Provider<Intent> intentProvider) {
        return new PreviewPostModule_ProvidesPreviewPostFactory(module, intentProvider);
    }

    public static PostContent providePreviewPost(PreviewPostModule module, Intent intent) {
        // A null from providePostContent becomes a NullPointerException here instead of a null
        // PostContent reaching the injection site.
        return Preconditions.checkNotNullFromProvides(module.providePostContent(intent));
    }

    @Override
    public PostContent get() {
        return providePreviewPost(module, intentProvider.get());
    }
}
