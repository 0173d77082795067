package com.norbelia.total.utils;

import android.widget.Toast;

import com.norbelia.total.TotalSdk;

/** Short toasts on the application context. */
public class ToastUtils {
    public static void showToast(String message) {
        Toast.makeText(TotalSdk.appContext, message, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(String message) {
        showToast(message);
    }
}
