package com.lanteria.excelsior.dagger.modules;

import android.content.Intent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContactDetailsModule_ProvidesIsLocalFactory implements Factory<Boolean> {
  private ContactDetailsModule module;

  private Provider<Intent> intentProvider;

  @Override
  public Boolean get() {
    return provideIsLocal(module, intentProvider.get());
  }

  /**
   * Returns a primitive boolean; get() boxes it to Boolean.
   */
  public static boolean provideIsLocal(ContactDetailsModule module, Intent intent) {
    return module.provideIsLocalContact(intent);
  }
}
