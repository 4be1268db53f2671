/*
 * Builds the first dialog of a rating flow, which asks whether the user enjoys the app. Yes hands
 * over to AppRate, which shows its rating prompt only if its own conditions are met. The negative
 * button opens the feedback dialog instead. The caller shows the returned dialog.
 */
package com.lanteria.excelsior.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;

import androidx.appcompat.app.AlertDialog;

import com.heapanalytics.android.internal.HeapInternal;
import com.lanteria.excelsior.R;

import hotchemi.android.rate.AppRate;

public final class RateMyAppDialog {

    private RateMyAppDialog() {}

    public static AlertDialog createRateMyAppDialog(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final Resources res = context.getResources();

        builder.setTitle(res.getString(R.string.dialog_enjoying_excelsior_message));
        builder.setPositiveButton(res.getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                HeapInternal.capture_android_content_DialogInterface_OnClickListener_onClick(dialog, which);
                openRatePrompt(context);
            }
        });

        builder.setNegativeButton(res.getString(R.string.btn_enjoying_excelsior_negative), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                HeapInternal.capture_android_content_DialogInterface_OnClickListener_onClick(dialog, which);
                // Builds the feedback dialog from the same context and shows it at once, which
                // also sets AppRate's agree flag to false.
                FeedbackDialog.createFeedbackDialog(context).show();
            }
        });

        AlertDialog dialog = builder.create();
        return dialog;
    }

    private static void openRatePrompt(Context context) {
        // The context is cast to Activity, so a Yes click throws ClassCastException unless the
        // dialog was built from an Activity.
        AppRate.showRateDialogIfMeetsConditions((Activity) context);
    }

}
