/*
 * Wraps the Umeng analytics setup and the channel-based app name. initAnalyticsConfig turns on
 * logging, starts Umeng and sets crash capture. getOaid serves the OAID from the MMKV cache and
 * fills that cache in the background. getAppName checks whether the channel from ChannelHelper
 * equals the channel_name resource and picks the name string to match.
 */
package com.norbelia.total.utils;

import android.content.Context;
import android.text.TextUtils;

import com.norbelia.total.R;
import com.norbelia.total.app.AppHelper;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

public class AnalyticsUtils {

    // Returns the cached OAID; otherwise requests it asynchronously and returns an empty string
    public static String getOaid(Context context) {
        String oaid = MMKV.defaultMMKV().getString("oaid", "");
        if (!TextUtils.isEmpty(oaid)) {
            return oaid;
        } else {
            // The listener writes to MMKV later, so this call still returns "" and only a later
            // call sees the cached value.
            UMConfigure.getOaid(context, new OnGetOaidListener() {
                @Override
                public void onGetOaid(String oaid) {
                    MMKV.defaultMMKV().putString("oaid", oaid);
                }
            });
        }
        return "";
    }

    public static String getAppName(Context context) {
        if (isMatchingChannel(context)) {
            return context.getString(R.string.channel_name);
        }
        return context.getString(R.string.default_name);
    }

    public static String getChannel() {
        return AnalyticsConfig.getChannel(AppHelper.getApplication());
    }

    public static void initAnalytics(Context context, boolean isDebug) {
        // Starts Umeng with no key and no push secret.
        initAnalyticsConfig(context, null, null, isDebug);
    }

    public static void initAnalyticsConfig(Context context,
                                           String key,
                                           String pushSecret, boolean isDebug) {
        UMConfigure.setLogEnabled(isDebug);
        UMConfigure.init(context,
                key, null,
                UMConfigure.DEVICE_TYPE_PHONE, pushSecret);
        // Umeng captures uncaught exceptions only in release builds, where isDebug is false.
        MobclickAgent.setCatchUncaughtExceptions(!isDebug);
    }

    public static boolean isMatchingChannel(Context context) {
        // An empty channel_name resource means no channel can match, so getAppName falls back to
        // default_name.
        if (TextUtils.isEmpty(context.getString(R.string.channel_name))) {
            return false;
        }
        return TextUtils.equals(ChannelHelper.getChannelName(context), context.getString(R.string.channel_name));
    }
}
