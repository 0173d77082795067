/*
 * Static helpers for the build's channel name, read through AnalyticsConfig, and for whether
 * downloads use shared external storage.
 */
package com.norbelia.total.utils;

import android.content.Context;
import android.os.Build;

import com.umeng.analytics.AnalyticsConfig;

public class ChannelHelper {
    /** The distribution channel the app was built for (the manifest's UMENG_CHANNEL). */
    public static String getChannelName(Context context) {
        return AnalyticsConfig.getChannel(context);
    }

    /** Shared storage is used for downloads only before Android 10's scoped storage. */
    public static boolean useExternalStorage() {
        // True on API 28 and below; Q is API 29, where scoped storage begins.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    }
}
