// Stand-in for GroMore v2 (the GroMore mediation SDK, vendor repo only): a splash ad loader; every load is answered "no ad".
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

import java.util.Collections;
import java.util.List;

public class GMSplashAd {
    private GMSplashAdListener listener;

    public GMSplashAd(Activity activity, String adUnitId) {
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMAdSlotSplash slot, GMSplashAdLoadCallback callback) {
        callback.onSplashAdLoadFail(new AdError(AdError.ERROR_CODE_NO_AD, "no ad"));
    }

    public void showAd(ViewGroup container) {
    }

    /** What each ad network answered for the last load: nothing was asked here. */
    public List<Object> getAdLoadInfoList() {
        return Collections.emptyList();
    }

    public void destroy() {
    }
}
