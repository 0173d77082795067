/*
 * When AdManager.companion.shouldShowAd() is false, showAd empties the given container and
 * returns; activity, onClose and type are not read on that path.
 */
package com.norbelia.total.ads

import android.app.Activity
import android.view.ViewGroup
import ads.core.sdk.manager.AdManager

/**
 * Shows an ad in a screen's ad slot when the ad switch (AdManager) allows one; the slot stays empty
 * otherwise.
 */
object AdsUtils {
    fun showAd(activity: Activity, container: ViewGroup, onClose: (() -> Unit)? = null, type: Int = 0) {
        if (!AdManager.companion.shouldShowAd()) {
            container.removeAllViews()
            return
        }
    }
}
