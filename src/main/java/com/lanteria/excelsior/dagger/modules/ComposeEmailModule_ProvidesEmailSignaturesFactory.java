package com.lanteria.excelsior.dagger.modules;

import android.content.Intent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.lanteria.excelsior.models.mail.EmailSignatures;

import javax.inject.Provider;

/**
 * Produces EmailSignatures for the compose screen. Each get pulls the Intent from its provider and
 * hands it to ComposeEmailModule.provideEmailSignatures.
 */
public final class ComposeEmailModule_ProvidesEmailSignaturesFactory implements Factory<EmailSignatures> {
  private final ComposeEmailModule module;

  private final Provider<Intent> intentProvider;

  public ComposeEmailModule_ProvidesEmailSignaturesFactory(
      ComposeEmailModule module, Provider<Intent> intentProvider) {
    this.module = module;
    this.intentProvider = intentProvider;
  }

  @Override
  public EmailSignatures get() {
    // The Intent is requested fresh each time, so this factory stores neither it nor the
    // signatures.
    return provideEmailSignatures(module, intentProvider.get());
  }

  public static ComposeEmailModule_ProvidesEmailSignaturesFactory create(
      ComposeEmailModule module, Provider<Intent> intentProvider) {
    return new ComposeEmailModule_ProvidesEmailSignaturesFactory(module, intentProvider);
  }

  public static EmailSignatures provideEmailSignatures(ComposeEmailModule module, Intent intent) {
    // A null signatures object from the module causes a NullPointerException here instead of being
    // injected.
    return Preconditions.checkNotNullFromProvides(module.provideEmailSignatures(intent));
  }
}
