// Stand-in for Pangle's TTAdSdk (com.pangle.cn:ads-sdk, the old splash API; a vendor-only ad SDK):
// its ad manager serves no ads.
package com.bytedance.sdk.openadsdk;

public final class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    private TTAdSdk() {
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
