/*
 * Supplies a LayoutInflater by taking an Activity from its provider and passing it to
 * EditContactModule.provideLayoutInflater. create() and the constructor only store the module and
 * provider, so no Activity is requested until get() runs.
 */
package com.lanteria.excelsior.dagger.modules;

import android.app.Activity;
import android.view.LayoutInflater;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EditContactModule_ProvidesLayoutInflaterFactory implements Factory<LayoutInflater> {
  private EditContactModule module;

  private Provider<Activity> activityProvider;

  public EditContactModule_ProvidesLayoutInflaterFactory(EditContactModule module,
      Provider<Activity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  public static EditContactModule_ProvidesLayoutInflaterFactory create(EditContactModule module,
      Provider<Activity> activityProvider) {
    return new EditContactModule_ProvidesLayoutInflaterFactory(module, activityProvider);
  }

  @Override
  public LayoutInflater get() {
    // An Activity is requested from the provider on each call, and the module's result is checked
    // for null before it is returned.
    return provideLayoutInflater(module, activityProvider.get());
  }

  public static LayoutInflater provideLayoutInflater(EditContactModule instance,
      Activity activity) {
    return Preconditions.checkNotNullFromProvides(instance.provideLayoutInflater(activity));
  }
}
