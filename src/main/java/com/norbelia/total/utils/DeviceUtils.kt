/*
 * Gives each install a lasting device id and checks which app stores are on the device. The id
 * lives in the default MMKV store under one key and is created on first use. Store checks go
 * through PackageUtils.isAppInstalled with the application context and try the vendor list before
 * the alternate list, each in the order declared. isMarketBlocked and isMarketDisabled tell
 * callers whether the developer's market app may be pointed to.
 */
package com.norbelia.total.utils

import android.content.Context
import android.content.pm.PackageManager
import com.norbelia.total.app.AppHelper
import com.tencent.mmkv.MMKV
import java.util.UUID

/** Device facts the SDK sends with its requests. */
object DeviceUtils {
    /**
     * Renaming this key makes every install create and store a new id.
     */
    private const val KEY_DEVICE_ID = "ag_device_unique_id"

    /** A random id made on first use and kept, so one install always sends the same id. */
    @JvmStatic
    fun getUniqueDeviceId(context: Context): String {
        val mmkv = MMKV.defaultMMKV()
        // When the key is missing, a new UUID is created, written, then returned, so the next call
        // reads that same value back.
        return mmkv.decodeString(KEY_DEVICE_ID) ?: UUID.randomUUID().toString().also {
            mmkv.encode(KEY_DEVICE_ID, it)
        }
    }

    /** Device makers' own stores, tried first for the market row. */
    private val VENDOR_STORES = listOf(
        "com.huawei.appmarket", "com.xiaomi.market", "com.heytap.market", "com.oppo.market",
        "com.bbk.appstore", "com.meizu.mstore", "com.hihonor.appmarket"
    )

    /** Other stores, tried next. */
    private val ALTERNATE_STORES = listOf("com.tencent.android.qqdownloader", "com.android.vending", "com.coolapk.market")

    /** The developer's own market app. */
    const val MARKET_PACKAGE = "com.norbelia.market"

    /** Channels whose store rules forbid pointing users at other apps (Huawei). */
    @JvmStatic
    fun isMarketBlocked(): Boolean = "huawei" == AnalyticsUtils.getChannel()

    /** The developer's market app is installed but switched off by the user. */
    @JvmStatic
    fun isMarketDisabled(): Boolean = try {
        // getApplicationInfo throws NameNotFoundException when the package is not installed, and
        // that case counts as not disabled.
        !AppHelper.getApplication().packageManager.getApplicationInfo(MARKET_PACKAGE, 0).enabled
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    /**
     * Each call scans the packages again, because nothing is cached.
     */
    @JvmStatic
    fun hasVendorStore(): Boolean = vendorStore() != null

    @JvmStatic
    fun hasAlternateStore(): Boolean = alternateStore() != null

    /** The first installed vendor store, or null. */
    fun vendorStore(): String? = VENDOR_STORES.firstOrNull { installed(it) }

    /** The first installed alternate store, or null. */
    fun alternateStore(): String? = ALTERNATE_STORES.firstOrNull { installed(it) }

    private fun installed(packageName: String) =
        PackageUtils.isAppInstalled(AppHelper.getApplication(), packageName)
}
