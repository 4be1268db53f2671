/*
 * After every edit, reformats PIN input into groups of four separated by single spaces, first
 * stripping misplaced spaces and then inserting missing ones.
 */
package com.lanteria.login.utils;

import android.text.Editable;
import android.text.TextWatcher;

public class PinInputTextWatcher implements TextWatcher {

  public PinInputTextWatcher() {

  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override
  public void afterTextChanged(Editable editable) {
    formatPin(editable);
  }

  public void formatPin(Editable editable) {
    removeSpaces(editable);
    insertSpaces(editable);
  }

  public void removeSpaces(Editable editable) {
    for (int i = 0; i < editable.length(); ) {
      // Keeps a space only at indexes 4, 9, 14 and so on, and never at the end.
      if (editable.charAt(i) == ' ' && (((i + 1) % 5) != 0 || (i + 1) == editable.length())) {
        editable.replace(i, i + 1, "");
      } else {
        i++;
      }
    }
  }

  public void insertSpaces(Editable editable) {
    // For example, "12345678" gets a space at index 4, giving "1234 5678"; the loop then stops
    // because index 9 equals the new length.
    for (int i = 4; i < editable.length(); i += 5) {
      if (Character.isDigit(editable.charAt(i))) {
        editable.insert(i, " ");
      }
    }
  }

}
