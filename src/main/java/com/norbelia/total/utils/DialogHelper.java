package com.norbelia.total.utils;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.norbelia.total.TotalSdk;

/** The SDK's screen openers and dialogs that several screens share. */
public final class DialogHelper {
    private DialogHelper() {
    }

    /** The SDK's feedback screen (TotalSdk's feedback entry). */
    public static void openFeedback(Activity activity) {
        TotalSdk.Companion.openFeedback(activity);
    }

    /** Asks [message]; onConfirm runs only on OK (the language switch). */
    public static void confirm(Context context, Runnable onConfirm, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> onConfirm.run())
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** A notice with one OK button; onOk runs when it is pressed (the theme screen's warning). */
    public static void showDialog(Activity activity, String title, String message, Runnable onOk) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> onOk.run())
                .show();
    }
}
