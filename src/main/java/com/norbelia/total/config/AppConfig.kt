/*
 * Gathers the settings other code reads. The ad switch and ad params are asked of AdManager on
 * every call, while every URL is built from getServerUrl, so changing that one property moves all
 * of them.
 */
package com.norbelia.total.config

import ads.core.sdk.manager.AdManager
import com.norbelia.total.bean.AnguoAdParams

/**
 * The SDK's global settings: the ad switch and ad params (from the ad SDK), the update URL, the
 * login token sent as a bearer ("motto"), and the server's base URL.
 */
object AppConfig {
    /** Java callers reach the object through this field. */
    @JvmField
    val instance = this

    /** The login token; UserAgentInterceptor sends it as "Authorization: Bearer". */
    @JvmField
    var motto: String? = null

    /**
     * The one setting that points every backend at this machine: the system property
     * "videowallpaper.server" (tests set it to their stand-in server), else localhost:8080.
     */
    @JvmStatic
    fun getServerUrl(): String {
        // The property is read on every call, so a value set later takes effect on the next call.
        val url = System.getProperty("videowallpaper.server") ?: "http://localhost:8080/"
        return if (url.endsWith("/")) url else "$url/"
    }

    @JvmStatic
    fun isAdEnabled(): Boolean = AdManager.companion.shouldShowAd()

    fun getAdParams(): AnguoAdParams? = AdManager.companion.getAdParams()

    fun getUpdateUrl(): String = getServerUrl() + "app/update/check.php"

    /**
     * Keeps the share, web, API and CDN addresses apart so callers can ask for each one
     * separately. DefaultUrlProvider returns the same server URL for all four.
     */
    interface UrlProvider {
        fun getShareUrl(): String
        fun getWebUrl(): String
        fun getApiUrl(): String
        fun getCdnUrl(): String
    }

    /** Every environment is served by the one server the setting names. */
    class DefaultUrlProvider : UrlProvider {
        override fun getShareUrl() = getServerUrl()
        override fun getWebUrl() = getServerUrl()
        override fun getApiUrl() = getServerUrl()
        override fun getCdnUrl() = getServerUrl()
    }
}
