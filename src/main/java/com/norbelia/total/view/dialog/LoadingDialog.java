/*
 * Builds a dialog in code: a centred spinner and, when a message is given, a text view beside it.
 * The builder only collects the context and message, and create constructs the dialog.
 */
package com.norbelia.total.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A small modal "loading" dialog: a spinner with an optional message. */
public class LoadingDialog extends Dialog {
    private LoadingDialog(Context context, String message) {
        super(context);
        // The user can't dismiss the dialog with back or an outside tap, so whoever shows it must
        // also dismiss it.
        setCancelable(false);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        // These padding values are raw pixels, not dp.
        layout.setPadding(48, 48, 48, 48);
        layout.addView(new ProgressBar(context));
        // A null or empty message leaves the text view out entirely, so nothing with its id exists
        // to update later.
        if (!TextUtils.isEmpty(message)) {
            TextView text = new TextView(context);
            text.setId(com.zennelor.videowallpaper.R.id.Y2); // AGBaseActivity updates the message by this id
            text.setText(message);
            text.setPadding(32, 0, 0, 0);
            layout.addView(text);
        }
        setContentView(layout);
    }

    public static class LoadingDialogBuilder {
        private final Context context;
        private String message;

        public LoadingDialogBuilder(Context context) {
            this.context = context;
        }

        public LoadingDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public LoadingDialog create() {
            return new LoadingDialog(context, message);
        }
    }
}
