package com.lanteria.excelsior.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.lanteria.excelsior.fragments.BusinessEmailsFragment;

/**
 * Supplies a BusinessEmailsFragment by calling ComposeEmailModule on every get; this factory holds
 * only the module reference.
 */
public final class ComposeEmailModule_ProvidesBusinessEmailsFragmentFactory implements Factory<BusinessEmailsFragment> {
  private final ComposeEmailModule module;

  public ComposeEmailModule_ProvidesBusinessEmailsFragmentFactory(ComposeEmailModule module) {
    this.module = module;
  }

  @Override
  public BusinessEmailsFragment get() {
    return provideBusinessEmailsFragment(module);
  }

  public static ComposeEmailModule_ProvidesBusinessEmailsFragmentFactory create(
      ComposeEmailModule module) {
    return new ComposeEmailModule_ProvidesBusinessEmailsFragmentFactory(module);
  }

  public static BusinessEmailsFragment provideBusinessEmailsFragment(ComposeEmailModule module) {
    // If the module returns null, checkNotNullFromProvides throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideBusinessEmailsFragment());
  }
}
