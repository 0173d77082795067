// Stand-in for the sample app's ad helper (com.velteno.sample.ads), its glue to Google Mobile Ads
// (AdMob), an ad service that is not rebuilt here: showAd shows no ad, and the rewarded-video ad
// it hands out never has an ad loaded.
package com.velteno.sample.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public final class AdHelper {
    private static AdHelper instance;

    private AdHelper() {
    }

    public static synchronized AdHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AdHelper();
        }
        return instance;
    }

    public void showAd() {
    }

    public static RewardedVideoAd createRewardedVideoAd(Context context) {
        return new RewardedVideoAd() {
            @Override
            public void resume(Context context) {
            }

            @Override
            public void pause(Context context) {
            }

            @Override
            public void destroy(Context context) {
            }
        };
    }
}
