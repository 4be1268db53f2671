/*
 * Builds a Contact for injection from an Intent: get() pulls the Intent from its provider and
 * passes it, with the held EditContactModule, to the static provideContact.
 */
package com.lanteria.excelsior.dagger.modules;

import android.content.Intent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.lanteria.excelsior.models.contacts.Contact;

import javax.inject.Provider;

public final class EditContactModule_ProvidesContactFactory implements Factory<Contact> {
  private final EditContactModule module;

  private final Provider<Intent> intentProvider;

  public EditContactModule_ProvidesContactFactory(EditContactModule module,
      Provider<Intent> intentProvider) {
    this.module = module;
    this.intentProvider = intentProvider;
  }

  @Override
  public Contact get() {
    // The Intent provider is read on each call, so a Contact is built from whichever Intent it
    // returns at that moment.
    return provideContact(module, intentProvider.get());
  }

  public static EditContactModule_ProvidesContactFactory create(EditContactModule module,
      Provider<Intent> intentProvider) {
    return new EditContactModule_ProvidesContactFactory(module, intentProvider);
  }

  public static Contact provideContact(EditContactModule instance, Intent intent) {
    // Null from the module ends in a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideContact(intent));
  }
}
