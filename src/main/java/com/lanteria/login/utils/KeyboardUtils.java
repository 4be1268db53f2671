/*
 * Thin wrappers over InputMethodManager that show or hide the soft keyboard and do nothing when no
 * manager was supplied.
 */
package com.lanteria.login.utils;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

  InputMethodManager inputMethodManager;

  public KeyboardUtils(InputMethodManager inputMethodManager) {
    this.inputMethodManager = inputMethodManager;
  }

  public void showSoftKeyboard() {
    if (inputMethodManager != null) {
      // toggleSoftInput flips the keyboard state, so calling this while the keyboard is already
      // showing can hide it; forceShowSoftKeyboard differs only in the SHOW_FORCED flag.
      inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }
  }

  public void hideSoftKeyboard(View focusView) {
    if (inputMethodManager != null) {
      inputMethodManager.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
    }
  }

  public void forceShowSoftKeyboard() {
    if (inputMethodManager != null) {
      inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }
  }
}
