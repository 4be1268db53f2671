/*
 * Supplies the EmailContent for injection: get() reads an Intent from its provider, and the static
 * provideEmailContent asks EmailPreviewModule to build the content from it.
 */
package com.lanteria.excelsior.dagger.modules;

import android.content.Intent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.lanteria.excelsior.models.mail.EmailContent;

import javax.inject.Provider;

public final class EmailPreviewModule_ProvidesEmailContentFactory implements Factory<EmailContent> {
  private final EmailPreviewModule module;

  private final Provider<Intent> intentProvider;

  public EmailPreviewModule_ProvidesEmailContentFactory(EmailPreviewModule module,
      Provider<Intent> intentProvider) {
    this.module = module;
    this.intentProvider = intentProvider;
  }

  @Override
  public EmailContent get() {
    // Runs on every request and caches nothing, so each call reads the Intent anew.
    return provideEmailContent(module, intentProvider.get());
  }

  public static EmailPreviewModule_ProvidesEmailContentFactory create(EmailPreviewModule module,
      Provider<Intent> intentProvider) {
    return new EmailPreviewModule_ProvidesEmailContentFactory(module, intentProvider);
  }

  public static EmailContent provideEmailContent(EmailPreviewModule instance, Intent intent) {
    // A null EmailContent from the module throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideEmailContent(intent));
  }
}
