/*
 * Creates a ViewModelFactory around a DoubleCheck lazy over the ViewModel provider, so that
 * factory's ViewModel is built on first use and then reused; each get makes a new lazy and a new
 * factory.
 */
package com.lanteria.login.dagger.modules.app;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;
import dagger.Lazy;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class ViewModelFactory_Factory<T extends ViewModel> implements Factory<ViewModelFactory<T>> {
  private Provider<T> provider;

  public ViewModelFactory_Factory(Provider<T> provider) {
    this.provider = provider;
  }

  @Override
  public ViewModelFactory<T> get() {
    return create(DoubleCheck.lazy(provider));
  }

  public static <T extends ViewModel> ViewModelFactory<T> create(Lazy<T> provider) {
    return new ViewModelFactory<>(provider);
  }
}
