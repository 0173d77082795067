// Stand-in for GroMore v2 (the GroMore mediation SDK, vendor repo only): a native (feed) ad loader; every load is answered "no ad".
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.content.Context;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;

public class GMUnifiedNativeAd {
    public GMUnifiedNativeAd(Context context, String adUnitId) {
    }

    public void loadAd(GMAdSlotNative slot, GMNativeAdLoadCallback callback) {
        callback.onAdLoadedFail(new AdError(AdError.ERROR_CODE_NO_AD, "no ad"));
    }

    public void destroy() {
    }
}
