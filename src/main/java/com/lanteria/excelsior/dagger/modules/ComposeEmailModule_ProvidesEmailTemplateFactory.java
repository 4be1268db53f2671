package com.lanteria.excelsior.dagger.modules;

import android.content.Intent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.lanteria.excelsior.models.mail.EmailTemplateClient;

import javax.inject.Provider;

/**
 * Produces an EmailTemplateClient for the compose screen. Each get fetches the Intent from its
 * provider and passes it to the module's provideEmailTemplateClient.
 */
public final class ComposeEmailModule_ProvidesEmailTemplateFactory implements Factory<EmailTemplateClient> {
  private final ComposeEmailModule module;

  private final Provider<Intent> intentProvider;

  public ComposeEmailModule_ProvidesEmailTemplateFactory(
      ComposeEmailModule module, Provider<Intent> intentProvider) {
    this.module = module;
    this.intentProvider = intentProvider;
  }

  @Override
  public EmailTemplateClient get() {
    // The Intent is requested on every call and the result is not cached in this factory.
    return provideEmailTemplate(module, intentProvider.get());
  }

  public static ComposeEmailModule_ProvidesEmailTemplateFactory create(
      ComposeEmailModule module, Provider<Intent> intentProvider) {
    return new ComposeEmailModule_ProvidesEmailTemplateFactory(module, intentProvider);
  }

  public static EmailTemplateClient provideEmailTemplate(
      ComposeEmailModule module, Intent intent) {
    // Delegates to provideEmailTemplateClient; a null result from it throws a NullPointerException
    // rather than reaching an injection site.
    return Preconditions.checkNotNullFromProvides(module.provideEmailTemplateClient(intent));
  }
}
