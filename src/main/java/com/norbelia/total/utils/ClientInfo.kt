package com.norbelia.total.utils

import android.content.res.Configuration
import com.norbelia.total.TotalSdk
import com.norbelia.total.app.AppHelper

/** What kind of client this app is (as its manifest declares it) and the device it runs on. */
object ClientInfo {
    /**
     * An AI build of the app (meta-data AG_AI_ENABLED = "true"): it offers no shop of physical
     * goods (gifts, shipping addresses, orders).
     */
    fun isAiEnabled(): Boolean = ManifestUtils.getMetadata(TotalSdk.appContext, "AG_AI_ENABLED") == "true"

    /** A pad: a large or extra-large screen. */
    fun isPad(): Boolean =
        (AppHelper.getApplication().resources.configuration.screenLayout and
            Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
}
