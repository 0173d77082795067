/*
 * Keeps one GMSplashAd. loadSplashAd destroys any earlier ad, creates one for the unit id with the
 * splash listener, stores it for getSplashAd and loads it sized to the full screen, reporting to
 * callback. destroy releases the ad, so getSplashAd then returns null.
 */
package com.norbelia.total.ads.gromore

import android.app.Activity
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash
import com.norbelia.total.utils.LL
import com.norbelia.total.utils.ScreenUtil

/** Loads a full-screen GroMore splash ad; the splash screen shows it once loaded. */
class AdSplashManager(
    private val activity: Activity,
    private val forceLoadBottom: Boolean,
    private val callback: GMSplashAdLoadCallback,
    private val listener: GMSplashAdListener
) {
    private var splashAd: GMSplashAd? = null

    fun getSplashAd(): GMSplashAd? = splashAd

    fun loadSplashAd(adUnitId: String) {
        splashAd?.destroy()
        val ad = GMSplashAd(activity, adUnitId)
        ad.setAdSplashListener(listener)
        splashAd = ad
        // The requested size is ScreenUtil's screen width and height, so the ad is asked for at
        // full-screen size.
        val slot = GMAdSlotSplash.Builder()
            .setImageAdSize(ScreenUtil.getScreenWidth(activity), ScreenUtil.getScreenHeight(activity))
            .build()
        ad.loadAd(slot, callback)
    }

    /**
     * forceLoadBottom is read only in this log line.
     */
    fun printInfo() = LL.e(TAG, "splash load infos: " + splashAd?.getAdLoadInfoList() + " forceLoadBottom $forceLoadBottom")

    fun destroy() {
        splashAd?.destroy()
        splashAd = null
    }

    private companion object {
        const val TAG = "AdSplashManager"
    }
}
