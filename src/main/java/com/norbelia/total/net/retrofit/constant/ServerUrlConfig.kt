package com.norbelia.total.net.retrofit.constant

import com.norbelia.total.config.AppConfig

/**
 * The SDK servers' base URLs. Every one comes from the one setting that points at this machine
 * (AppConfig.getServerUrl(), the "videowallpaper.server" property), read when a client is built.
 */
object ServerUrlConfig {
    /** The admin API (/api/v1/admin/app/...). */
    val ANGUO_BASE_URL: String get() = AppConfig.getServerUrl()

    /** The Python API. */
    val ANGUO_PY_BASE_URL: String get() = AppConfig.getServerUrl()

    /** The passport domain of the Rx stack ("Domain-passport"). */
    val yzdzyUrl: String get() = AppConfig.getServerUrl()

    /** The admin domain of the Rx stack ("Domain-apiAnGuo"). */
    val anguoUrl: String get() = AppConfig.getServerUrl()
}
