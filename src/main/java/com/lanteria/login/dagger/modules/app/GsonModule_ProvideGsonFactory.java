package com.lanteria.login.dagger.modules.app;

import c.b.b_2;
import c.b.d_2;

import com.google.gson.Gson;

public final class GsonModule_ProvideGsonFactory implements b_2<Gson> {
  private GsonModule module;

  /**
   * A new Gson is built on each call; nothing is cached.
   */
  public static Gson provideGson(GsonModule instance) {
    return d_2.d(instance.createGson());
  }

  @Override
  public Gson get() {
    return provideGson(module);
  }
}
