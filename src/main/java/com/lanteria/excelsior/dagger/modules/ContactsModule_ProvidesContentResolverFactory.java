/*
 * Supplies a ContentResolver by asking the Application provider for an instance at each get() call
 * and handing it to ContactsModule.provideContentResolver.
 */
package com.lanteria.excelsior.dagger.modules;

import android.app.Application;
import android.content.ContentResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContactsModule_ProvidesContentResolverFactory implements Factory<ContentResolver> {
  private final ContactsModule module;

  private final Provider<Application> applicationProvider;

  public ContactsModule_ProvidesContentResolverFactory(ContactsModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ContentResolver get() {
    // The Application is fetched on every call rather than stored, so the provider decides whether
    // the same instance comes back.
    return provideContentResolver(module, applicationProvider.get());
  }

  public static ContactsModule_ProvidesContentResolverFactory create(ContactsModule module,
      Provider<Application> applicationProvider) {
    return new ContactsModule_ProvidesContentResolverFactory(module, applicationProvider);
  }

  public static ContentResolver provideContentResolver(ContactsModule instance,
      Application application) {
    // A null result from the module throws a NullPointerException here instead of reaching an
    // injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideContentResolver(application));
  }
}
