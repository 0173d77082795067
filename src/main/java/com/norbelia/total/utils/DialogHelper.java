package com.norbelia.total.utils;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.norbelia.total.R;
import com.norbelia.total.TotalSdk;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The SDK's screen openers that several screens share. */
public final class DialogHelper {
    private DialogHelper() {
    }

    /** The SDK's feedback screen (TotalSdk's feedback entry). */
    public static void openFeedback(Activity activity) {
        TotalSdk.Companion.openFeedback(activity);
    }

    /** The app's version: the SDK's about page. */
    public static void showVersionInfo(Activity activity) {
        AppNavigator.INSTANCE.openAbout(activity);
    }

    /**
     * Tells a non-VIP user that an option is for VIP members. The ways to become VIP from here
     * (purchase, reward ad: dialog/OpenVipTipsDialog) are not in the build yet, so onUnlocked is
     * not called from this dialog.
     */
    public static void showVipDialog(Activity activity, Function0<Unit> onUnlocked) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.vip_function)
                .setMessage(R.string.vip_only_message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
