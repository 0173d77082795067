// Stand-in for Pangle's TTAdManager (com.pangle.cn:ads-sdk, old API): makes ad loaders that load nothing.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdManager {
    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative() {
            @Override
            public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
                // no ad: reported through the load listener, as the SDK does when it has none to fill
                listener.onError(20001, "no ad");
            }
        };
    }
}
