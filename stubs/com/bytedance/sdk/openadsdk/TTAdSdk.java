// Stand-in for Pangle's TTAdSdk (com.pangle.cn:ads-sdk, old and 5.x APIs; a vendor-only ad SDK):
// it starts and keeps its settings, and its ad manager serves no ads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();
    private static TTAdConfig config;

    private TTAdSdk() {
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    public static void init(Context context, TTAdConfig adConfig, InitCallback callback) {
        config = adConfig;
        // Calls success at once, on the calling thread, and never calls fail, unlike Pangle's
        // start-up, which runs in the background.
        if (callback != null) callback.success();
    }

    public static void updateAdConfig(TTAdConfig adConfig) {
        config = adConfig;
    }

    public static TTAdConfig getConfig() {
        return config;
    }

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }
}
