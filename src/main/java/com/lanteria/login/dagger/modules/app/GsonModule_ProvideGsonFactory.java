/*
 * Supplies a Gson by calling GsonModule.createGson on each get(), so every call builds a new Gson;
 * the static provideGson rejects a null result with NullPointerException.
 */
package com.lanteria.login.dagger.modules.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.google.gson.Gson;

public final class GsonModule_ProvideGsonFactory implements Factory<Gson> {
  private GsonModule module;

  public GsonModule_ProvideGsonFactory(GsonModule module) {
    this.module = module;
  }

  public static GsonModule_ProvideGsonFactory create(GsonModule module) {
    return new GsonModule_ProvideGsonFactory(module);
  }

  public static Gson provideGson(GsonModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.createGson());
  }

  @Override
  public Gson get() {
    return provideGson(module);
  }
}
