package com.norbelia.total.utils;

import android.content.Context;

import com.umeng.analytics.AnalyticsConfig;

public class ChannelHelper {
    /** The distribution channel the app was built for (the manifest's UMENG_CHANNEL). */
    public static String getChannelName(Context context) {
        return AnalyticsConfig.getChannel(context);
    }
}
