/*
 * Keeps one GMRewardAd. laodAdWithCallback destroys any earlier ad, creates one for the unit id,
 * publishes it as gmRewardAd and loads a reward-video slot with the given orientation, reporting
 * to callback. destroy releases the ad and clears the field, so gmRewardAd reads null until the
 * next load.
 */
package com.norbelia.total.ads.gromore

import android.app.Activity
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo
import com.norbelia.total.utils.LL

/** Loads one GroMore reward video; the caller shows gmRewardAd once it is cached. */
class AdRewardManager(private val activity: Activity, private val callback: GMRewardedAdLoadCallback) {
    var gmRewardAd: GMRewardAd? = null
        private set
    private var unitId: String? = null

    fun laodAdWithCallback(adUnitId: String, orientation: Int) {
        unitId = adUnitId
        gmRewardAd?.destroy()
        val ad = GMRewardAd(activity, adUnitId)
        gmRewardAd = ad
        ad.loadAd(GMAdSlotRewardVideo.Builder().setOrientation(orientation).build(), callback)
    }

    fun printLoadAdInfo() = LL.e(TAG, "reward ad loaded: $unitId")

    fun printLoadFailAdnInfo() = LL.e(TAG, "reward ad not loaded: $unitId")

    fun printSHowAdInfo() = LL.e(TAG, "reward ad shown: $unitId")

    fun destroy() {
        gmRewardAd?.destroy()
        gmRewardAd = null
    }

    private companion object {
        const val TAG = "AdRewardManager"
    }
}
