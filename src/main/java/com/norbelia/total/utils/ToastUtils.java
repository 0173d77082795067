/*
 * Every method ends in show or showLong, which toast on TotalSdk.appContext. The other names only
 * forward to them and add no behaviour of their own.
 */
package com.norbelia.total.utils;

import android.widget.Toast;

import com.norbelia.total.TotalSdk;

/** Toasts on the application context, under the names the SDK's and the app's callers use. */
public class ToastUtils {
    /**
     * The application context is used, so callers need no Activity and the toast can outlive the
     * screen that asked for it.
     */
    public static void show(String message) {
        Toast.makeText(TotalSdk.appContext, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * resId is resolved to text through the same application context, then shown as a short toast.
     */
    public static void show(int resId) {
        show(TotalSdk.appContext.getString(resId));
    }

    /**
     * This is the only long-duration toast; every other method here shows a short one.
     */
    public static void showLong(String message) {
        Toast.makeText(TotalSdk.appContext, message, Toast.LENGTH_LONG).show();
    }

    public static void showToast(String message) {
        show(message);
    }

    public static void showToast(int resId) {
        show(resId);
    }

    public static void showById(int resId) {
        show(resId);
    }

    public static void showRes(int resId) {
        show(resId);
    }

    public static void showToastRes(int resId) {
        show(resId);
    }

    public static void showText(String message) {
        show(message);
    }

    public static void showToastText(String message) {
        show(message);
    }

    public static void showMessage(String message) {
        show(message);
    }

    public static void showSuccessToast(String message) {
        show(message);
    }

    public static void showErrorToast(String message) {
        show(message);
    }

    public static void showErrorToast(int resId) {
        show(resId);
    }
}
