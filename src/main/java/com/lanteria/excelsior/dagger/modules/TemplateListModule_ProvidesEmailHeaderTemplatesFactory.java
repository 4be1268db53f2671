/*
 * Provides a List of EmailHeaderTemplate by passing an Intent to
 * TemplateListModule.provideEmailHeaderTemplates. The module is held for the factory's lifetime.
 * The Intent is fetched from its Provider on each get, so each call builds a fresh list from the
 * current Intent.
 */
package com.lanteria.excelsior.dagger.modules;

import android.content.Intent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.lanteria.excelsior.models.mail.EmailHeaderTemplate;

import javax.inject.Provider;

import java.util.List;

public final class TemplateListModule_ProvidesEmailHeaderTemplatesFactory implements Factory<List<EmailHeaderTemplate>> {
    private final TemplateListModule module;
    private final Provider<Intent> intentProvider;

    public TemplateListModule_ProvidesEmailHeaderTemplatesFactory(TemplateListModule module, Provider<Intent> intentProvider) {
        this.module = module;
        this.intentProvider = intentProvider;
    }

    public static TemplateListModule_ProvidesEmailHeaderTemplatesFactory create(TemplateListModule module, Provider<Intent> intentProvider) {
        return new TemplateListModule_ProvidesEmailHeaderTemplatesFactory(module, intentProvider);
    }

    /**
     * The module's result goes through Preconditions.checkNotNullFromProvides before it is returned.
     */
    public static List<EmailHeaderTemplate> provideEmailHeaderTemplates(TemplateListModule module, Intent intent) {
        // The non-null check covers only the list reference; an empty list, or null elements
        // inside it, pass through unchanged.
        return Preconditions.checkNotNullFromProvides(module.provideEmailHeaderTemplates(intent));
    }

    @Override
    public List<EmailHeaderTemplate> get() {
        // No caching: two calls return whatever two separate module calls produce, which may be
        // distinct list objects.
        return provideEmailHeaderTemplates(module, intentProvider.get());
    }
}
