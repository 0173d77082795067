/*
 * Holds at most one GMBannerAd. Each loadAdWithCallback destroys the previous ad and creates a new
 * one for the unit id, with the listener attached. It stores the ad in bannerAd and starts loading
 * it at the width and height given at construction, reporting to callback. The print methods log
 * against the last requested unit id.
 */
package com.norbelia.total.ads.gromore

import android.app.Activity
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner
import com.norbelia.total.utils.LL

/** Loads one GroMore banner of the given size (dp); the caller adds bannerAd's view once loaded. */
class AdBannerManager(
    private val width: Int,
    private val height: Int,
    private val activity: Activity,
    private val callback: GMBannerAdLoadCallback,
    private val listener: GMBannerAdListener
) {
    var bannerAd: GMBannerAd? = null
        private set
    private var unitId: String? = null

    fun loadAdWithCallback(adUnitId: String) {
        unitId = adUnitId
        // Destroying first means a reload never leaves the old banner alive beside the new one.
        bannerAd?.destroy()
        val ad = GMBannerAd(activity, adUnitId)
        ad.setAdBannerListener(listener)
        bannerAd = ad
        ad.loadAd(GMAdSlotBanner.Builder().setImageAdSize(width, height).build(), callback)
    }

    fun printLoadAdInfo() = LL.e(TAG, "banner loaded: $unitId")

    fun printLoadFailAdnInfo() = LL.e(TAG, "banner not loaded: $unitId")

    fun printShowAdInfo() = LL.e(TAG, "banner shown: $unitId")

    private companion object {
        const val TAG = "AdBannerManager"
    }
}
