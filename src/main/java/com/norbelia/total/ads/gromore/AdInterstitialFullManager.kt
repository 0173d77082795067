/*
 * Keeps one GMInterstitialFullAd for the activity. loadAdWithCallback destroys the previous ad,
 * creates one for the unit id, exposes it as gmInterstitialFullAd and loads it with a default
 * slot, reporting to callback. The print methods log against the last requested unit id.
 */
package com.norbelia.total.ads.gromore

import android.app.Activity
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull
import com.norbelia.total.utils.LL

/** Loads one GroMore interstitial-full ad; the caller shows gmInterstitialFullAd once cached. */
class AdInterstitialFullManager(
    private val activity: Activity,
    private val callback: GMInterstitialFullAdLoadCallback
) {
    var gmInterstitialFullAd: GMInterstitialFullAd? = null
        private set
    private var unitId: String? = null

    fun loadAdWithCallback(adUnitId: String) {
        unitId = adUnitId
        gmInterstitialFullAd?.destroy()
        val ad = GMInterstitialFullAd(activity, adUnitId)
        // The ad is stored before loadAd is called, so gmInterstitialFullAd already points at the
        // new ad while it is still loading.
        gmInterstitialFullAd = ad
        ad.loadAd(GMAdSlotInterstitialFull.Builder().build(), callback)
    }

    fun printLoadAdInfo() = LL.e(TAG, "interstitial loaded: $unitId")

    fun printLoadFailAdnInfo() = LL.e(TAG, "interstitial not loaded: $unitId")

    fun printSHowAdInfo() = LL.e(TAG, "interstitial shown: $unitId")

    private companion object {
        const val TAG = "AdInterstitialFull"
    }
}
