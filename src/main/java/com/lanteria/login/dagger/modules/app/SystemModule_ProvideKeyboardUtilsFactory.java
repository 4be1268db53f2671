package com.lanteria.login.dagger.modules.app;

import android.view.inputmethod.InputMethodManager;

import c.b.b_2;
import c.b.d_2;

import com.lanteria.login.utils.KeyboardUtils;

import e.a.a_2;

/**
 * Builds a KeyboardUtils around the InputMethodManager read from inputMethodManagerProvider.
 */
public final class SystemModule_ProvideKeyboardUtilsFactory implements b_2<KeyboardUtils> {
  private final SystemModule module;

  private final a_2<InputMethodManager> inputMethodManagerProvider;

  public SystemModule_ProvideKeyboardUtilsFactory(
      SystemModule module, a_2<InputMethodManager> inputMethodManagerProvider) {
    this.module = module;
    this.inputMethodManagerProvider = inputMethodManagerProvider;
  }

  @Override
  public KeyboardUtils get() {
    // Reads the provider and calls the module on every call, so each result is a new
    // KeyboardUtils.
    return proxyProvideKeyboardUtils(module, inputMethodManagerProvider.get());
  }

  public static SystemModule_ProvideKeyboardUtilsFactory create(
      SystemModule module, a_2<InputMethodManager> inputMethodManagerProvider) {
    return new SystemModule_ProvideKeyboardUtilsFactory(module, inputMethodManagerProvider);
  }

  /**
   * Static path for callers already holding the module and the manager.
   */
  public static KeyboardUtils proxyProvideKeyboardUtils(
      SystemModule instance, InputMethodManager inputMethodManager) {
    return d_2.d(instance.provideKeyboardUtils(inputMethodManager));
  }
}
