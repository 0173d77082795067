// Stand-in for GroMore v2 (the GroMore mediation SDK, vendor repo only): a banner ad loader; every load is answered "no ad".
package com.bytedance.msdk.api.v2.ad.banner;

import android.app.Activity;
import android.view.View;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;

public class GMBannerAd {
    private GMBannerAdListener listener;

    public GMBannerAd(Activity activity, String adUnitId) {
    }

    public void setAdBannerListener(GMBannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMAdSlotBanner slot, GMBannerAdLoadCallback callback) {
        callback.onAdFailedToLoad(new AdError(AdError.ERROR_CODE_NO_AD, "no ad"));
    }

    /** The loaded banner's view: none without an ad. */
    public View getBannerView() {
        return null;
    }

    public void destroy() {
    }
}
