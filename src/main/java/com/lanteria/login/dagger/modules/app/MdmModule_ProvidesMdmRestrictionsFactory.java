package com.lanteria.login.dagger.modules.app;

import android.app.Application;

import c.b.b_2;
import c.b.d_2;

import com.lanteria.login.models.mdm.MdmRestrictions;

import e.a.a_2;

public final class MdmModule_ProvidesMdmRestrictionsFactory implements b_2<MdmRestrictions> {
  private final MdmModule module;

  private final a_2<Application> applicationProvider;

  /**
   * Stores the module and applicationProvider; nothing is built until get().
   */
  public MdmModule_ProvidesMdmRestrictionsFactory(
      MdmModule module, a_2<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Static creation path, equivalent to calling the constructor.
   */
  public static MdmModule_ProvidesMdmRestrictionsFactory create(
          MdmModule module, a_2<Application> applicationProvider) {
    return new MdmModule_ProvidesMdmRestrictionsFactory(module, applicationProvider);
  }

  public static MdmRestrictions providesMdmRestrictions(
      MdmModule instance, Application application) {
    return d_2.d(instance.createMdmRestrictions(application));
  }

  /**
   * Asks applicationProvider on each call, so every get() yields a new MdmRestrictions.
   */
  @Override
  public MdmRestrictions get() {
    return providesMdmRestrictions(module, applicationProvider.get());
  }
}
