/*
 * Supplies a LocalSubscribersFragment by delegating to the module on every get; nothing is cached
 * in this factory.
 */
package com.lanteria.excelsior.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.lanteria.excelsior.fragments.LocalSubscribersFragment;

public final class AddSubscribersModule_ProvidesLocalSubscribersFragmentFactory implements Factory<LocalSubscribersFragment> {
  private final AddSubscribersModule module;

  public AddSubscribersModule_ProvidesLocalSubscribersFragmentFactory(
      AddSubscribersModule module) {
    this.module = module;
  }

  @Override
  public LocalSubscribersFragment get() {
    return provideLocalSubscribersFragment(module);
  }

  public static AddSubscribersModule_ProvidesLocalSubscribersFragmentFactory create(
      AddSubscribersModule module) {
    return new AddSubscribersModule_ProvidesLocalSubscribersFragmentFactory(module);
  }

  public static LocalSubscribersFragment provideLocalSubscribersFragment(
      AddSubscribersModule module) {
    // If the module returns null, checkNotNullFromProvides throws a NullPointerException rather
    // than injecting null.
    return Preconditions.checkNotNullFromProvides(module.provideLocalSubscribersFragment());
  }
}
