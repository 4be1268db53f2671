/*
 * Turns an Activity into an Intent by calling BundleModule.provideIntent. The Activity is taken
 * from the injected provider on each get.
 */
package com.lanteria.excelsior.dagger.modules;

import android.app.Activity;
import android.content.Intent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BundleModule_ProvidesIntentFactory implements Factory<Intent> {
  private final BundleModule module;

  private final Provider<Activity> activityProvider;

  public BundleModule_ProvidesIntentFactory(
      BundleModule module, Provider<Activity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public Intent get() {
    return provideIntent(module, activityProvider.get());
  }

  public static BundleModule_ProvidesIntentFactory create(
      BundleModule module, Provider<Activity> activityProvider) {
    return new BundleModule_ProvidesIntentFactory(module, activityProvider);
  }

  public static Intent provideIntent(BundleModule module, Activity activity) {
    // checkNotNullFromProvides makes a null Intent from the module fail immediately with a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideIntent(activity));
  }
}
