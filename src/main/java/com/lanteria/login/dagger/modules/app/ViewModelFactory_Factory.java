package com.lanteria.login.dagger.modules.app;

import androidx.lifecycle.z;

import c.b.b_2;

import e.a.a_2;

public final class ViewModelFactory_Factory<T extends z> implements b_2<ViewModelFactory<T>> {
  private a_2<T> provider;

  @Override
  public ViewModelFactory<T> get() {
    return create(c.b.a_2.a(provider));
  }

  /**
   * Wraps the given provider in a new ViewModelFactory; each call builds another.
   */
  public static <T extends z> ViewModelFactory<T> create(c.a_2<T> provider) {
    return new ViewModelFactory<>(provider);
  }
}
