/*
 * Supplies a BusinessSubscribersFragment by calling the module's provider method on every get, so
 * this factory itself caches nothing.
 */
package com.lanteria.excelsior.dagger.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.lanteria.excelsior.fragments.BusinessSubscribersFragment;

public final class AddSubscribersModule_ProvidesBusinessSubscribersFragmentFactory implements Factory<BusinessSubscribersFragment> {
  private final AddSubscribersModule module;

  public AddSubscribersModule_ProvidesBusinessSubscribersFragmentFactory(
      AddSubscribersModule module) {
    this.module = module;
  }

  @Override
  public BusinessSubscribersFragment get() {
    return provideBusinessSubscribersFragment(module);
  }

  public static AddSubscribersModule_ProvidesBusinessSubscribersFragmentFactory create(
      AddSubscribersModule module) {
    return new AddSubscribersModule_ProvidesBusinessSubscribersFragmentFactory(module);
  }

  public static BusinessSubscribersFragment provideBusinessSubscribersFragment(
      AddSubscribersModule module) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so null
    // never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(module.provideBusinessSubscribersFragment());
  }
}
