// Stand-in for Huawei HMS Ads Kit's SplashView (com.huawei.hms:ads-lite): the splash ad view; every
// load is answered "no ad" through its listener.
package com.huawei.hms.ads.splash;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.huawei.hms.ads.AdParam;

public class SplashView extends RelativeLayout {
    private int audioFocusType;

    public SplashView(Context context) {
        super(context);
    }

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAudioFocusType(int audioFocusType) {
        this.audioFocusType = audioFocusType;
    }

    public void load(String adId, int orientation, AdParam adParam, SplashAdLoadListener listener) {
        // Fails every load at once, inside this call, with NO_AD; the Ads Kit loads
        // asynchronously.
        listener.onAdFailedToLoad(AdParam.ErrorCode.NO_AD);
    }

    public abstract static class SplashAdLoadListener {
        public void onAdLoaded() {
        }

        public void onAdFailedToLoad(int errorCode) {
        }

        public void onAdDismissed() {
        }
    }
}
