package com.norbelia.total.ads

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import ads.core.sdk.manager.AdManager

/**
 * The SDK's ad slots. Ads show only where the ad service allows them (AdManager, which here never
 * does), so a slot stays empty and hidden.
 */
object AnGuoAds {
    fun canUseAd(): Boolean = AdManager.companion.shouldShowAd()

    /** An express (native) ad into [container], [padding] dp from its sides. */
    fun expressAd(activity: Activity, container: ViewGroup, padding: Int) {
        if (!canUseAd()) {
            container.removeAllViews()
            container.visibility = View.GONE
        }
    }
}
