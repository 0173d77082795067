package com.norbelia.total.utils;

import android.app.Activity;

import com.norbelia.total.TotalSdk;

/** The SDK's screen openers that several screens share. */
public final class DialogHelper {
    private DialogHelper() {
    }

    /** The SDK's feedback screen (TotalSdk's feedback entry). */
    public static void openFeedback(Activity activity) {
        TotalSdk.Companion.openFeedback(activity);
    }
}
