/*
 * Provides an ActionCard.NewLead by passing an Intent to WebContactModule.provideNewLead, whatever
 * the factory and method names suggest. The module is held for the factory's lifetime. The Intent
 * is fetched from its Provider on each get, and no lead is cached.
 */
package com.lanteria.excelsior.dagger.modules;

import android.content.Intent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.lanteria.excelsior.models.actionlist.ActionCard;

import javax.inject.Provider;

public final class WebContactModule_ProvidesWebContactModuleFactory implements Factory<ActionCard.NewLead> {
    private final WebContactModule module;
    private final Provider<Intent> intentProvider;

    public WebContactModule_ProvidesWebContactModuleFactory(WebContactModule module, Provider<Intent> intentProvider) {
        this.module = module;
        this.intentProvider = intentProvider;
    }

    public static WebContactModule_ProvidesWebContactModuleFactory create(WebContactModule module, Provider<Intent> intentProvider) {
        return new WebContactModule_ProvidesWebContactModuleFactory(module, intentProvider);
    }

    public static ActionCard.NewLead provideWebContactModule(WebContactModule module, Intent intent) {
        // A null lead from provideNewLead raises a NullPointerException here, so injected NewLead
        // values are never null.
        return Preconditions.checkNotNullFromProvides(module.provideNewLead(intent));
    }

    @Override
    public ActionCard.NewLead get() {
        // Each call pulls the current Intent and asks the module again, so repeated calls may
        // return different NewLead objects.
        return provideWebContactModule(module, intentProvider.get());
    }
}
