/*
 * Builds, but does not show, a two-button alert dialog: the positive button hands control to the
 * caller's LogoutDialogListener, and the negative one only dismisses. Callers must call show() on
 * the returned dialog.
 */
package com.lanteria.login.ui.dialogs;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.heapanalytics.android.internal.HeapInternal;
import com.lanteria.login.R;

public class LogoutDialog {

  public interface LogoutDialogListener {
    void onLogout();
  }

  public static AlertDialog createLogoutDialog(
      Context context,
      String message,
      boolean isLogoutConfirmation,
      LogoutDialogListener listener) {
    final AlertDialog.Builder builder = new AlertDialog.Builder(context);

    // When true, the message argument is ignored and the R.string.z text is shown instead.
    if (isLogoutConfirmation) {
      builder.setMessage(context.getString(R.string.z));
    } else {
      builder.setMessage(message);
    }

    builder.setPositiveButton(context.getString(R.string.u), new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        // Each click is reported to the analytics capture hook before the button's own action
        // runs.
        HeapInternal.capture_android_content_DialogInterface_OnClickListener_onClick(dialog, which);
        listener.onLogout();
      }
    }).setNegativeButton(
        context.getString(R.string.k), (dialog, i) -> {
          HeapInternal.capture_android_content_DialogInterface_OnClickListener_onClick(dialog, i);
          dialog.dismiss();
        });

    return builder.create();
  }

}
