/*
 * Builds a yes/no dialog that asks the user to send feedback. Yes opens the feedback screen
 * through FeedbackActivity.start, and No only dismisses the dialog. Building the dialog also sets
 * AppRate's agree-show-dialog flag to false, even if the dialog is never shown. The caller must
 * show the returned dialog.
 */
package com.lanteria.excelsior.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;

import androidx.appcompat.app.AlertDialog;

import com.heapanalytics.android.internal.HeapInternal;
import com.lanteria.excelsior.R;
import com.lanteria.excelsior.activities.FeedbackActivity;

import hotchemi.android.rate.AppRate;

public final class FeedbackDialog {

    /**
     * Static helpers only, so the class is never instantiated.
     */
    private FeedbackDialog() {}

    public static AlertDialog createFeedbackDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final Resources res = context.getResources();

        builder.setTitle(res.getString(R.string.title_send_us_feedback_dialog));
        builder.setMessage(res.getString(R.string.dialog_send_us_feedback_message));
        builder.setPositiveButton(res.getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Reports the click to Heap analytics before acting on it.
                HeapInternal.capture_android_content_DialogInterface_OnClickListener_onClick(dialog, which);
                openFeedbackActivity(context);
            }
        });

        builder.setNegativeButton(res.getString(R.string.rate_no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                HeapInternal.capture_android_content_DialogInterface_OnClickListener_onClick(dialog, which);
                dialog.dismiss();
            }
        });

        // This runs while the dialog is built, not on a click, so AppRate's flag changes as soon
        // as the dialog is created.
        AppRate.with(context)
                .setAgreeShowDialog(false);


        AlertDialog dialog = builder.create();

        return dialog;
    }

    private static void openFeedbackActivity(Context context) {
        FeedbackActivity.start(context);
    }
}
