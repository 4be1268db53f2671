package com.lanteria.login.dagger.modules.app;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import c.b.b_2;
import c.b.d_2;

import e.a.a_2;

public final class AppModule_ProvideApplicationInfoFactory implements b_2<ApplicationInfo> {
  private AppModule module;

  private a_2<Application> applicationProvider;

  /**
   * This static form needs no factory instance; get() calls it with the stored module and the
   * application from applicationProvider.
   */
  public static ApplicationInfo provideApplicationInfo(AppModule instance, Application application) {
    return d_2.d(instance.provideApplicationInfo(application));
  }

  @Override
  public ApplicationInfo get() {
    return provideApplicationInfo(module, applicationProvider.get());
  }
}
