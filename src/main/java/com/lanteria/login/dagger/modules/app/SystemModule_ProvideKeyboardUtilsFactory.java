/*
 * Builds KeyboardUtils for injection by fetching an InputMethodManager from its provider and
 * passing it to SystemModule.provideKeyboardUtils, which wraps it in a new object. The constructor
 * and create only store references, so all work happens in get.
 */
package com.lanteria.login.dagger.modules.app;

import android.view.inputmethod.InputMethodManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.lanteria.login.utils.KeyboardUtils;

import javax.inject.Provider;

public final class SystemModule_ProvideKeyboardUtilsFactory implements Factory<KeyboardUtils> {
  private final SystemModule module;

  private final Provider<InputMethodManager> inputMethodManagerProvider;

  public SystemModule_ProvideKeyboardUtilsFactory(
      SystemModule module, Provider<InputMethodManager> inputMethodManagerProvider) {
    this.module = module;
    this.inputMethodManagerProvider = inputMethodManagerProvider;
  }

  @Override
  public KeyboardUtils get() {
    // Every call asks the provider again and returns a new KeyboardUtils; nothing is cached here,
    // so any sharing must come from whatever wraps this factory.
    return proxyProvideKeyboardUtils(module, inputMethodManagerProvider.get());
  }

  public static SystemModule_ProvideKeyboardUtilsFactory create(
      SystemModule module, Provider<InputMethodManager> inputMethodManagerProvider) {
    return new SystemModule_ProvideKeyboardUtilsFactory(module, inputMethodManagerProvider);
  }

  public static KeyboardUtils proxyProvideKeyboardUtils(
      SystemModule instance, InputMethodManager inputMethodManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideKeyboardUtils(inputMethodManager));
  }
}
