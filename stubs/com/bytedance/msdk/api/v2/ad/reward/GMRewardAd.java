// Stand-in for GroMore v2 (the GroMore mediation SDK, vendor repo only): a reward ad loader. Every
// load is answered "no ad", unless a test's own call (serveNextLoad) fills the next one: that ad,
// once shown, reports the given reward to its listener and, as if watched again, to the
// play-again listener.
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

public class GMRewardAd {
    private static RewardItem servedByTest;

    private GMRewardedAdListener listener;
    private GMRewardedAdListener playAgainListener;
    private RewardItem reward;

    public GMRewardAd(Activity activity, String adUnitId) {
    }

    /** A test's own call: the next load gets an ad whose viewing reports this reward. */
    public static void serveNextLoad(RewardItem reward) {
        servedByTest = reward;
    }

    public void loadAd(GMAdSlotRewardVideo slot, GMRewardedAdLoadCallback callback) {
        reward = servedByTest;
        servedByTest = null;
        if (reward == null) {
            callback.onRewardVideoLoadFail(new AdError(AdError.ERROR_CODE_NO_AD, "no ad"));
            return;
        }
        callback.onRewardVideoAdLoad();
        callback.onRewardVideoCached();
    }

    public boolean isReady() {
        return reward != null;
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    public void setRewardPlayAgainListener(GMRewardedAdListener listener) {
        this.playAgainListener = listener;
    }

    /**
     * Fires every event synchronously on the caller's thread and opens no activity; the SDK shows
     * the video full screen and reports events as it plays.
     */
    public void showRewardAd(Activity activity) {
        RewardItem shown = reward;
        reward = null;
        if (shown == null || listener == null) return;
        listener.onRewardedAdShow();
        listener.onVideoComplete();
        listener.onRewardVerify(shown);
        if (playAgainListener != null) playAgainListener.onRewardVerify(shown);
        listener.onRewardedAdClosed();
    }

    public void destroy() {
    }
}
