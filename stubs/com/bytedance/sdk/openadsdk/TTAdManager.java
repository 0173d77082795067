// Stand-in for Pangle's TTAdManager (com.pangle.cn:ads-sdk, old and 5.x APIs): makes ad loaders that
// load nothing (every request is answered "no ad" through its listener, as the SDK does with no
// fill) and has no pending app install to offer on exit.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.downloadnew.core.ExitInstallListener;

public final class TTAdManager {
    static final int NO_AD = 20001;
    static final String NO_AD_MSG = "no ad";

    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        // Each loader calls its listener's failure method at once, on the calling thread, before
        // the load call returns. Pangle answers later, after its request. The splash timeout is
        // ignored.
        return new TTAdNative() {
            @Override
            public void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout) {
                listener.onError(NO_AD, NO_AD_MSG);
            }

            @Override
            public void loadSplashAd(AdSlot adSlot, CSJSplashAdListener listener, int timeout) {
                listener.onSplashLoadFail(new CSJAdError(NO_AD, NO_AD_MSG));
            }

            @Override
            public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
                listener.onError(NO_AD, NO_AD_MSG);
            }

            @Override
            public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
                listener.onError(NO_AD, NO_AD_MSG);
            }

            @Override
            public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
                listener.onError(NO_AD, NO_AD_MSG);
            }

            @Override
            public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
                listener.onError(NO_AD, NO_AD_MSG);
            }
        };
    }

    /** No downloaded-but-uninstalled app to offer: false, so the caller finishes itself. */
    public boolean tryShowInstallDialogWhenExit(Activity activity, ExitInstallListener listener) {
        return false;
    }

    /** Asks for the SDK's optional permissions; the stand-in has none to ask for. */
    public void requestPermissionIfNecessary(Context context) {
    }
}
