// Stand-in for Umeng's analytics SDK set-up (com.umeng.umsdk:common): the analytics service can't be
// reached here. It keeps the settings it is given and reports no OAID (none on this device).
package com.umeng.commonsdk;

import android.content.Context;

import com.umeng.commonsdk.listener.OnGetOaidListener;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    private static boolean logEnabled;
    private static boolean initialized;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        // Drops every argument, so only isInit sees the call, unlike Umeng's init, which sets the
        // SDK up with that app key and channel.
        initialized = true;
    }

    public static boolean isInit() {
        return initialized;
    }

    public static void getOaid(Context context, OnGetOaidListener listener) {
        listener.onGetOaid("");
    }
}
