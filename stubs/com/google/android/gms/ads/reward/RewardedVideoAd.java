// Stand-in for Google Mobile Ads' RewardedVideoAd (com.google.android.gms:play-services-ads before
// 20.0, where this API was removed): a rewarded-video ad that follows its screen's lifecycle.
package com.google.android.gms.ads.reward;

import android.content.Context;

public interface RewardedVideoAd {
    void resume(Context context);

    void pause(Context context);

    void destroy(Context context);
}
