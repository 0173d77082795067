// Stand-in for DialogX (com.kongzue.dialogx:DialogX; its DialogXInterface dependency is JitPack-only):
// a message dialog with a title, a message and an OK button, shown over the foreground activity
// (DialogX.init) as an AlertDialog. The OK listener runs on click; unless it returns true the dialog
// closes.
package com.kongzue.dialogx.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.kongzue.dialogx.DialogX;
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener;

public class MessageDialog {
    private final CharSequence title;
    private final CharSequence message;
    private final CharSequence okText;
    private OnDialogButtonClickListener<MessageDialog> okListener;
    private AlertDialog dialog;

    private MessageDialog(CharSequence title, CharSequence message, CharSequence okText) {
        this.title = title;
        this.message = message;
        this.okText = okText;
    }

    public static MessageDialog show(CharSequence title, CharSequence message, CharSequence okText) {
        MessageDialog messageDialog = new MessageDialog(title, message, okText);
        Activity activity = DialogX.getTopActivity();
        if (activity == null) {
            Log.e("DialogX", "DialogX.init(context) was not called, or no activity is in the foreground");
            return messageDialog;
        }
        messageDialog.dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(okText, null)
                .create();
        messageDialog.dialog.setOnShowListener(d -> messageDialog.dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setOnClickListener(v -> {
                    OnDialogButtonClickListener<MessageDialog> listener = messageDialog.okListener;
                    if (listener == null || !listener.onClick(messageDialog, v)) messageDialog.dismiss();
                }));
        messageDialog.dialog.show();
        return messageDialog;
    }

    public MessageDialog setOkButton(OnDialogButtonClickListener<MessageDialog> listener) {
        okListener = listener;
        return this;
    }

    public MessageDialog setCancelable(boolean cancelable) {
        if (dialog != null) dialog.setCancelable(cancelable);
        return this;
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }
}
