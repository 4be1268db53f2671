/*
 * Provides a post date String by passing an Intent to PreviewPostModule.providePostDate. The
 * Intent comes from a Provider that is asked again on each get, so one factory instance follows
 * whatever Intent that provider currently yields.
 */
package com.lanteria.excelsior.dagger.modules;

import android.content.Intent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PreviewPostModule_ProvidesDateFactory implements Factory<String> {
    private final PreviewPostModule module;
    private final Provider<Intent> intentProvider;

    public PreviewPostModule_ProvidesDateFactory(PreviewPostModule module, Provider<Intent> intentProvider) {
        this.module = module;
        this.intentProvider = intentProvider;
    }

    public static PreviewPostModule_ProvidesDateFactory create(PreviewPostModule module, Provider<Intent> intentProvider) {
        return new PreviewPostModule_ProvidesDateFactory(module, intentProvider);
    }

    public static String provideDate(PreviewPostModule module, Intent intent) {
        // Preconditions.checkNotNullFromProvides throws a NullPointerException when the module
        // returns null, so an injected date is never null.
        return Preconditions.checkNotNullFromProvides(module.providePostDate(intent));
    }

    @Override
    public String get() {
        return provideDate(module, intentProvider.get());
    }
}
