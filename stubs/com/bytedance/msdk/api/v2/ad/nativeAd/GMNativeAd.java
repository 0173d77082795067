// Stand-in for GroMore v2 (the GroMore mediation SDK, vendor repo only): a loaded native (feed) ad (the stand-in never loads one).
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;
import android.view.View;

import com.bytedance.msdk.api.v2.GMDislikeCallback;

public interface GMNativeAd {
    boolean hasDislike();

    void setDislikeCallback(Activity activity, GMDislikeCallback callback);

    void setNativeAdListener(GMNativeExpressAdListener listener);

    void setVideoListener(GMVideoListener listener);

    void render();

    View getExpressView();
}
