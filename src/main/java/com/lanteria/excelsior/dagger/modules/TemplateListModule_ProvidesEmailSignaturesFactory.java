/*
 * Provides EmailSignatures by passing an Intent to TemplateListModule.provideEmailSignatures. The
 * module is fixed when the factory is built, and the Intent is pulled from its Provider on every
 * get. The static provideEmailSignatures lets callers pass the module and Intent directly, without
 * a factory instance.
 */
package com.lanteria.excelsior.dagger.modules;

import android.content.Intent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.lanteria.excelsior.models.mail.EmailSignatures;

import javax.inject.Provider;

public final class TemplateListModule_ProvidesEmailSignaturesFactory implements Factory<EmailSignatures> {
    private final TemplateListModule module;
    private final Provider<Intent> intentProvider;

    public TemplateListModule_ProvidesEmailSignaturesFactory(TemplateListModule module, Provider<Intent> intentProvider) {
        this.module = module;
        this.intentProvider = intentProvider;
    }

    public static TemplateListModule_ProvidesEmailSignaturesFactory create(TemplateListModule module, Provider<Intent> intentProvider) {
        return new TemplateListModule_ProvidesEmailSignaturesFactory(module, intentProvider);
    }

    public static EmailSignatures provideEmailSignatures(TemplateListModule module, Intent intent) {
        // If the module returns null, checkNotNullFromProvides throws a NullPointerException
        // instead of passing null on to the injection site.
        return Preconditions.checkNotNullFromProvides(module.provideEmailSignatures(intent));
    }

    @Override
    public EmailSignatures get() {
        return provideEmailSignatures(module, intentProvider.get());
    }
}
