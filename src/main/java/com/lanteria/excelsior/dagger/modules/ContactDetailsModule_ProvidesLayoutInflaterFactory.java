package com.lanteria.excelsior.dagger.modules;

import android.app.Activity;
import android.view.LayoutInflater;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies a LayoutInflater for the contact details screen. It asks ContactDetailsModule to derive
 * the inflater from the Activity returned by the injected provider.
 */
public final class ContactDetailsModule_ProvidesLayoutInflaterFactory implements Factory<LayoutInflater> {
  private ContactDetailsModule module;

  private Provider<Activity> activityProvider;

  public ContactDetailsModule_ProvidesLayoutInflaterFactory(ContactDetailsModule module,
      Provider<Activity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  public static ContactDetailsModule_ProvidesLayoutInflaterFactory create(
      ContactDetailsModule module, Provider<Activity> activityProvider) {
    return new ContactDetailsModule_ProvidesLayoutInflaterFactory(module, activityProvider);
  }

  @Override
  public LayoutInflater get() {
    // The Activity is fetched from its provider on every call, and the inflater is built again
    // each time by the module.
    return provideLayoutInflater(module, activityProvider.get());
  }

  public static LayoutInflater provideLayoutInflater(
      ContactDetailsModule module, Activity activity) {
    // If the module yields a null inflater, checkNotNullFromProvides throws a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideLayoutInflater(activity));
  }
}
