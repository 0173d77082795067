package com.norbelia.total.utils

import com.norbelia.total.TotalSdk

/** What kind of client this app is, as its manifest declares it. */
object ClientInfo {
    /**
     * An AI build of the app (meta-data AG_AI_ENABLED = "true"): it offers no shop of physical
     * goods (gifts, shipping addresses, orders).
     */
    fun isAiEnabled(): Boolean = ManifestUtils.getMetadata(TotalSdk.appContext, "AG_AI_ENABLED") == "true"
}
