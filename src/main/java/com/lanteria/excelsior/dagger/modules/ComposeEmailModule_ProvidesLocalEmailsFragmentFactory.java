package com.lanteria.excelsior.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.lanteria.excelsior.fragments.LocalEmailsFragment;

/**
 * Supplies a LocalEmailsFragment by calling ComposeEmailModule on every get, keeping no instance
 * itself.
 */
public final class ComposeEmailModule_ProvidesLocalEmailsFragmentFactory implements Factory<LocalEmailsFragment> {
  private final ComposeEmailModule module;

  public ComposeEmailModule_ProvidesLocalEmailsFragmentFactory(ComposeEmailModule module) {
    this.module = module;
  }

  @Override
  public LocalEmailsFragment get() {
    return provideLocalEmailsFragment(module);
  }

  public static ComposeEmailModule_ProvidesLocalEmailsFragmentFactory create(
      ComposeEmailModule module) {
    return new ComposeEmailModule_ProvidesLocalEmailsFragmentFactory(module);
  }

  public static LocalEmailsFragment provideLocalEmailsFragment(ComposeEmailModule module) {
    // checkNotNullFromProvides turns a null fragment from the module into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideLocalEmailsFragment());
  }
}
