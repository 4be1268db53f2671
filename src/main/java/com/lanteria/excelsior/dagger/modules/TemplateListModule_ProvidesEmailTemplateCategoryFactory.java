/*
 * Provides an EmailTemplateCategory by handing an Intent to
 * TemplateListModule.provideEmailTemplateCategory. It works like the other TemplateListModule
 * factories here: it keeps one module and one Intent Provider, and asks both again on every get.
 */
package com.lanteria.excelsior.dagger.modules;

import android.content.Intent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.lanteria.excelsior.models.mail.EmailTemplateCategory;

import javax.inject.Provider;

public final class TemplateListModule_ProvidesEmailTemplateCategoryFactory implements Factory<EmailTemplateCategory> {
    private final TemplateListModule module;
    private final Provider<Intent> intentProvider;

    public TemplateListModule_ProvidesEmailTemplateCategoryFactory(TemplateListModule module, Provider<Intent> intentProvider) {
        this.module = module;
        this.intentProvider = intentProvider;
    }

    public static TemplateListModule_ProvidesEmailTemplateCategoryFactory create(TemplateListModule module, Provider<Intent> intentProvider) {
        return new TemplateListModule_ProvidesEmailTemplateCategoryFactory(module, intentProvider);
    }

    public static EmailTemplateCategory provideEmailTemplateCategory(TemplateListModule module, Intent intent) {
        // A null category from the module fails here with a NullPointerException.
        return Preconditions.checkNotNullFromProvides(module.provideEmailTemplateCategory(intent));
    }

    @Override
    public EmailTemplateCategory get() {
        // The Intent is read at call time through intentProvider, so each call uses whatever
        // Intent the Provider currently returns.
        return provideEmailTemplateCategory(module, intentProvider.get());
    }
}
