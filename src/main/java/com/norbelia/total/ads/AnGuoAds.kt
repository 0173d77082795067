/*
 * Routes ad requests to GroMoreAds or PangolinAds. A VIP user gets nothing. GroMore is used when
 * AnGuoParams allows it, and Pangle is the fallback. When neither is allowed, the slot is left
 * untouched.
 */
package com.norbelia.total.ads

import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.norbelia.total.utils.AGVipUtils
import com.norbelia.total.utils.AnGuoParams
import kotlin.random.Random

/** The SDK's ad facade: picks GroMore or Pangle by the server's ad parameters; VIPs see no ads. */
object AnGuoAds {
    fun canUseAd(): Boolean = AnGuoParams.canUseAdConfig()

    /** A banner or a native express ad, chosen at random, in the given slot. */
    fun randomBannerOrNative(activity: AppCompatActivity, layout: FrameLayout) {
        if (AGVipUtils.isVip()) return
        // The coin is flipped before the network is chosen, so whichever network runs gets a
        // banner or an express ad with even odds.
        val banner = Random.nextBoolean()
        if (AnGuoParams.canUseGroMore()) {
            if (banner) GroMoreAds.bannerAd(activity, layout) else GroMoreAds.expressAd(activity, layout)
        } else if (AnGuoParams.canUsePangolin()) {
            if (banner) PangolinAds.bannerAd(activity, layout) else PangolinAds.expressAd(activity, layout)
        }
    }

    fun expressAd(activity: AppCompatActivity, layout: FrameLayout, padding: Int = 0) {
        if (AGVipUtils.isVip()) return
        if (AnGuoParams.canUseGroMore()) {
            GroMoreAds.expressAd(activity, layout, padding)
        } else if (AnGuoParams.canUsePangolin()) {
            // The same padding value goes to PangolinAds as horizontalMargin and to GroMoreAds by
            // position.
            PangolinAds.expressAd(activity, layout, horizontalMargin = padding)
        }
    }
}
