/*
 * One process-wide instance keeps the splash ad being shown. bindSplashAd stores the ad, tells the
 * screen the ad has started, and sets a listener on the ad. When the ad closes, the listener
 * detaches the splash view and hands control back through the same Callback.
 */
package com.norbelia.total.utils

import android.app.Activity
import android.view.View
import com.bytedance.sdk.openadsdk.CSJSplashAd

/**
 * Keeps the CSJ splash ad that is on screen and tells the splash screen when it closes (the
 * "click-eye" hand-over of the 5.x splash API: the ad's own close reaches the screen's callback).
 */
class SplashAdManager private constructor() {
    interface Callback {
        fun onStart()

        fun onClose()
    }

    private var splashAd: CSJSplashAd? = null

    /**
     * onStart runs before the listener is set, so it always comes before onClose. Show and click
     * events are ignored, and every closeType is handled the same way.
     */
    fun bindSplashAd(activity: Activity, ad: CSJSplashAd, splashView: View, callback: Callback) {
        splashAd = ad
        callback.onStart()
        ad.setSplashAdListener(object : CSJSplashAd.SplashAdListener {
            override fun onSplashAdShow(ad: CSJSplashAd) {}

            override fun onSplashAdClick(ad: CSJSplashAd) {}

            override fun onSplashAdClose(ad: CSJSplashAd, closeType: Int) {
                splashAd = null
                ScreenUtil.removeFromParent(splashView)
                callback.onClose()
            }
        })
    }

    companion object {
        private val instance = SplashAdManager()

        @JvmStatic
        fun getInstance(): SplashAdManager = instance
    }
}
