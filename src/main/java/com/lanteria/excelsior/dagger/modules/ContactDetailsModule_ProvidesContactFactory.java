package com.lanteria.excelsior.dagger.modules;

import android.content.Intent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.lanteria.excelsior.models.contacts.Contact;

import javax.inject.Provider;

/**
 * Produces the Contact for the contact details screen. Each get fetches the Intent from its
 * provider and lets ContactDetailsModule build the contact from it.
 */
public final class ContactDetailsModule_ProvidesContactFactory implements Factory<Contact> {
  private final ContactDetailsModule module;

  private final Provider<Intent> intentProvider;

  public ContactDetailsModule_ProvidesContactFactory(
      ContactDetailsModule module, Provider<Intent> intentProvider) {
    this.module = module;
    this.intentProvider = intentProvider;
  }

  @Override
  public Contact get() {
    // The Intent and the resulting Contact are obtained again on every call; nothing is stored
    // here.
    return provideContact(module, intentProvider.get());
  }

  public static ContactDetailsModule_ProvidesContactFactory create(
      ContactDetailsModule module, Provider<Intent> intentProvider) {
    return new ContactDetailsModule_ProvidesContactFactory(module, intentProvider);
  }

  public static Contact provideContact(ContactDetailsModule module, Intent intent) {
    // A null Contact from the module throws a NullPointerException here rather than being
    // injected.
    return Preconditions.checkNotNullFromProvides(module.provideContact(intent));
  }
}
