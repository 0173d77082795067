// Stand-in for Pangle's TTRewardVideoAd (com.pangle.cn:ads-sdk): a loaded reward video ad (the
// stand-in never loads one).
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

public interface TTRewardVideoAd {
    void showRewardVideoAd(Activity activity);

    void setRewardAdInteractionListener(RewardAdInteractionListener listener);

    interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int code, String msg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }
}
