/*
 * Supplies MdmRestrictions by passing the Application from its provider to
 * MdmModule.createMdmRestrictions on every get(). Because the module constructs a new
 * MdmRestrictions each time and this factory stores no result, repeated get() calls return
 * separate instances. The static providesMdmRestrictions throws NullPointerException if the module
 * returns null.
 */
package com.lanteria.login.dagger.modules.app;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.lanteria.login.models.mdm.MdmRestrictions;

import javax.inject.Provider;

public final class MdmModule_ProvidesMdmRestrictionsFactory implements Factory<MdmRestrictions> {
  private final MdmModule module;

  private final Provider<Application> applicationProvider;

  public MdmModule_ProvidesMdmRestrictionsFactory(
      MdmModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  public static MdmModule_ProvidesMdmRestrictionsFactory create(
          MdmModule module, Provider<Application> applicationProvider) {
    return new MdmModule_ProvidesMdmRestrictionsFactory(module, applicationProvider);
  }

  public static MdmRestrictions providesMdmRestrictions(
      MdmModule instance, Application application) {
    return Preconditions.checkNotNullFromProvides(instance.createMdmRestrictions(application));
  }

  @Override
  public MdmRestrictions get() {
    return providesMdmRestrictions(module, applicationProvider.get());
  }
}
