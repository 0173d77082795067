/*
 * Initializes GMMediationAdSdk at most once per process, with the given app id and the app's name.
 * Later calls return at once, even when they pass a different appId.
 */
package com.norbelia.total.ads.gromore

import android.content.Context
import com.bytedance.msdk.api.v2.GMAdConfig
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.norbelia.total.utils.AppUtils

/** Starts the GroMore mediation SDK once, with the app id from the server parameters. */
object GMAdManagerHolder {
    private var started = false

    fun init(context: Context, appId: String) {
        if (started) return
        GMMediationAdSdk.initialize(
            context,
            GMAdConfig.Builder().setAppId(appId).setAppName(AppUtils.getAppName(context)).build()
        )
        started = true
    }
}
