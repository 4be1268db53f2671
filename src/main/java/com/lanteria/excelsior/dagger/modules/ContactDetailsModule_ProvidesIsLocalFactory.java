package com.lanteria.excelsior.dagger.modules;

import android.content.Intent;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies the is-local flag for the contact details screen by reading it from the current Intent
 * through ContactDetailsModule.
 */
public final class ContactDetailsModule_ProvidesIsLocalFactory implements Factory<Boolean> {
  private ContactDetailsModule module;

  private Provider<Intent> intentProvider;

  public ContactDetailsModule_ProvidesIsLocalFactory(ContactDetailsModule module,
      Provider<Intent> intentProvider) {
    this.module = module;
    this.intentProvider = intentProvider;
  }

  public static ContactDetailsModule_ProvidesIsLocalFactory create(ContactDetailsModule module,
      Provider<Intent> intentProvider) {
    return new ContactDetailsModule_ProvidesIsLocalFactory(module, intentProvider);
  }

  @Override
  public Boolean get() {
    // The primitive boolean from provideIsLocal is boxed to Boolean here, and it is computed again
    // on each call.
    return provideIsLocal(module, intentProvider.get());
  }

  /**
   * There is no null check here, unlike the object factories, because a primitive boolean cannot
   * be null.
   */
  public static boolean provideIsLocal(ContactDetailsModule module, Intent intent) {
    return module.provideIsLocalContact(intent);
  }
}
