/*
 * Keeps one GMUnifiedNativeAd loader, destroying the previous one on each load. Each load asks for
 * adCount native ads for a unit id, and results go to callback. adStyle is only written to the
 * log.
 */
package com.norbelia.total.ads.gromore

import android.app.Activity
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative
import com.norbelia.total.utils.LL
import com.norbelia.total.utils.ScreenUtil

/** Loads GroMore native (feed) ads as wide as the screen less the padding (px). */
class AdFeedManager(private val activity: Activity, private val callback: GMNativeAdLoadCallback) {
    private var loader: GMUnifiedNativeAd? = null
    private var unitId: String? = null

    fun loadAdWithCallback(adUnitId: String, adCount: Int, adStyle: Int, padding: Int = 0) {
        unitId = adUnitId
        loader?.destroy()
        // The width in dp is the screen width in px minus padding, then converted: a 1080 px
        // screen with 60 px padding asks for px2dp(1020).
        val width = ScreenUtil.px2dp(activity, ScreenUtil.getScreenWidth(activity) - padding)
        val nativeAd = GMUnifiedNativeAd(activity, adUnitId)
        loader = nativeAd
        LL.e(TAG, "load feed ad $adUnitId style $adStyle")
        // The height passed with the width is 0.
        nativeAd.loadAd(GMAdSlotNative.Builder().setImageAdSize(width, 0).setAdCount(adCount).build(), callback)
    }

    fun printLoadAdInfo() = LL.e(TAG, "feed ad loaded: $unitId")

    fun printLoadFailAdnInfo() = LL.e(TAG, "feed ad not loaded: $unitId")

    fun printShowAdInfo(ad: GMNativeAd) = LL.e(TAG, "feed ad shown: $unitId")

    private companion object {
        const val TAG = "AdFeedManager"
    }
}
