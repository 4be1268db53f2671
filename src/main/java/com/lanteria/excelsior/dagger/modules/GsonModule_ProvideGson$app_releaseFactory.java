/*
 * Supplies a Gson instance to the dependency graph by delegating to GsonModule.createGson. Both
 * get and the static provideGson end in one call, so either route gets the same null check.
 */
package com.lanteria.excelsior.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.google.gson.Gson;

public final class GsonModule_ProvideGson$app_releaseFactory implements Factory<Gson> {
    private final GsonModule module;

    public GsonModule_ProvideGson$app_releaseFactory(GsonModule module) {
        this.module = module;
    }

    public static GsonModule_ProvideGson$app_releaseFactory create(GsonModule module) {
        return new GsonModule_ProvideGson$app_releaseFactory(module);
    }

    public static Gson provideGson(GsonModule module) {
        // The module's result goes through Preconditions.checkNotNullFromProvides before it is returned.
        return Preconditions.checkNotNullFromProvides(module.createGson());
    }

    @Override
    public Gson get() {
        // Nothing is cached here, so every get reaches createGson again.
        return provideGson(module);
    }
}
