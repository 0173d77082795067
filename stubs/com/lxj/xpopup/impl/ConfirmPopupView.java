// Stand-in for XPopup's ConfirmPopupView (com.github.li-xiaojun:XPopup): an AlertDialog.
package com.lxj.xpopup.impl;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class ConfirmPopupView {
    public boolean isHideCancel;

    private final Context context;
    private final CharSequence title;
    private final CharSequence content;
    private final CharSequence cancelText;
    private final CharSequence confirmText;
    private final OnConfirmListener confirmListener;
    private final OnCancelListener cancelListener;
    private final boolean dismissOnBackPressed;
    private final boolean dismissOnTouchOutside;
    private AlertDialog dialog;

    public ConfirmPopupView(Context context, CharSequence title, CharSequence content, CharSequence cancelText,
                            CharSequence confirmText, OnConfirmListener confirmListener, OnCancelListener cancelListener,
                            boolean dismissOnBackPressed, boolean dismissOnTouchOutside) {
        this.context = context;
        this.title = title;
        this.content = content;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        this.dismissOnBackPressed = dismissOnBackPressed;
        this.dismissOnTouchOutside = dismissOnTouchOutside;
    }

    public ConfirmPopupView show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .setCancelable(dismissOnBackPressed)
                .setPositiveButton(TextUtils.isEmpty(confirmText) ? context.getText(android.R.string.ok) : confirmText,
                        (d, which) -> {
                            if (confirmListener != null) confirmListener.onConfirm();
                        });
        if (!isHideCancel) {
            builder.setNegativeButton(TextUtils.isEmpty(cancelText) ? context.getText(android.R.string.cancel) : cancelText,
                    (d, which) -> {
                        if (cancelListener != null) cancelListener.onCancel();
                    });
        }
        dialog = builder.create();
        // Enabling touch-outside also makes an AlertDialog cancelable, so back then dismisses even
        // when dismissOnBackPressed is false, unlike XPopup, where the two settings stay apart.
        dialog.setCanceledOnTouchOutside(dismissOnTouchOutside);
        dialog.show();
        return this;
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }
}
