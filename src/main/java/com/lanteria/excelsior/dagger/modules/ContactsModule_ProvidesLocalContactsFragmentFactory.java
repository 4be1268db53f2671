/*
 * Supplies a LocalContactsFragment by calling ContactsModule.provideLocalContactsFragment on the
 * held module each time get() runs; this factory caches no value.
 */
package com.lanteria.excelsior.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.lanteria.excelsior.fragments.LocalContactsFragment;

public final class ContactsModule_ProvidesLocalContactsFragmentFactory implements Factory<LocalContactsFragment> {
  private final ContactsModule module;

  public ContactsModule_ProvidesLocalContactsFragmentFactory(ContactsModule module) {
    this.module = module;
  }

  @Override
  public LocalContactsFragment get() {
    return provideLocalContactsFragment(module);
  }

  public static ContactsModule_ProvidesLocalContactsFragmentFactory create(ContactsModule module) {
    return new ContactsModule_ProvidesLocalContactsFragmentFactory(module);
  }

  public static LocalContactsFragment provideLocalContactsFragment(ContactsModule instance) {
    // Rejects a null fragment from the module with a NullPointerException, so callers of get()
    // never receive null.
    return Preconditions.checkNotNullFromProvides(instance.provideLocalContactsFragment());
  }
}
