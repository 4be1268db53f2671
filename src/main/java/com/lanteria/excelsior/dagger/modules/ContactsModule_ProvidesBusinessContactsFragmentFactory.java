/*
 * Supplies a BusinessContactsFragment to Dagger by delegating to the ContactsModule it holds.
 * get() and the static provideBusinessContactsFragment share one path, so direct callers and the
 * injection graph behave the same.
 */
package com.lanteria.excelsior.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.lanteria.excelsior.fragments.BusinessContactsFragment;

public final class ContactsModule_ProvidesBusinessContactsFragmentFactory implements Factory<BusinessContactsFragment> {
  private final ContactsModule module;

  public ContactsModule_ProvidesBusinessContactsFragmentFactory(ContactsModule module) {
    this.module = module;
  }

  @Override
  public BusinessContactsFragment get() {
    return provideBusinessContactsFragment(module);
  }

  public static ContactsModule_ProvidesBusinessContactsFragmentFactory create(ContactsModule module) {
    return new ContactsModule_ProvidesBusinessContactsFragmentFactory(module);
  }

  public static BusinessContactsFragment provideBusinessContactsFragment(ContactsModule instance) {
    // Throws a NullPointerException when the module method returns null, so injection fails at
    // once.
    return Preconditions.checkNotNullFromProvides(instance.provideBusinessContactsFragment());
  }
}
