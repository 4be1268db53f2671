/*
 * Supplies the InputMethodManager by passing the Application from its provider to
 * SystemModule.provideInputMethodManager; each get repeats the system service lookup and stores
 * nothing.
 */
package com.lanteria.login.dagger.modules.app;

import android.app.Application;
import android.view.inputmethod.InputMethodManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SystemModule_ProvidesInputMethodManagerFactory
    implements Factory<InputMethodManager> {
  private final SystemModule module;

  private final Provider<Application> applicationProvider;

  public SystemModule_ProvidesInputMethodManagerFactory(
      SystemModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public InputMethodManager get() {
    return proxyProvidesInputMethodManager(module, applicationProvider.get());
  }

  public static SystemModule_ProvidesInputMethodManagerFactory create(
      SystemModule module, Provider<Application> applicationProvider) {
    return new SystemModule_ProvidesInputMethodManagerFactory(module, applicationProvider);
  }

  public static InputMethodManager proxyProvidesInputMethodManager(
      SystemModule instance, Application application) {
    // Rejects a null lookup result with Dagger's provides-method null check, so a missing service
    // fails at injection time rather than later at first use.
    return Preconditions.checkNotNullFromProvides(instance.provideInputMethodManager(application));
  }
}
