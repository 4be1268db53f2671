package com.lanteria.login.dagger.modules.app;

import android.app.Application;
import android.view.inputmethod.InputMethodManager;

import c.b.b_2;
import c.b.d_2;

import e.a.a_2;

/**
 * Supplies the InputMethodManager that SystemModule looks up from the Application's system
 * services.
 */
public final class SystemModule_ProvidesInputMethodManagerFactory
    implements b_2<InputMethodManager> {
  private final SystemModule module;

  private final a_2<Application> applicationProvider;

  public SystemModule_ProvidesInputMethodManagerFactory(
      SystemModule module, a_2<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public InputMethodManager get() {
    // Reads applicationProvider on every call; this factory caches no result.
    return proxyProvidesInputMethodManager(module, applicationProvider.get());
  }

  public static SystemModule_ProvidesInputMethodManagerFactory create(
      SystemModule module, a_2<Application> applicationProvider) {
    return new SystemModule_ProvidesInputMethodManagerFactory(module, applicationProvider);
  }

  /**
   * Static path for callers already holding the module and the Application.
   */
  public static InputMethodManager proxyProvidesInputMethodManager(
      SystemModule instance, Application application) {
    return d_2.d(instance.provideInputMethodManager(application));
  }
}
