/*
 * Decides whether the points feature is available and keeps the points total in the default MMKV
 * store. canUseIntegral needs the server switch on and at least one way to earn, either payment or
 * ads.
 */
package com.norbelia.total.utils

import com.norbelia.total.ads.AnGuoAds
import com.norbelia.total.utils.pay.AGPayUtils
import com.tencent.mmkv.MMKV

/**
 * The points switch and the local copy of the points total. A Kotlin object, as its callers
 * (IntegralUtils.canUseIntegral(), IntegralUtils.saveIntegral(x)) call it.
 */
object IntegralUtils {
    fun canUseIntegral(): Boolean {
        // The switch counts as on unless the server params explicitly turn it off
        val netWorkParams = AnGuoParams.getNetWorkParams()
        // Once params exist, only the exact value 1 counts as on; 0 or 2 turn it off.
        val switchOn = netWorkParams == null || netWorkParams.integral_switch == 1
        var canEarn = true
        // Earning needs only one source, so both must be unavailable to block it.
        if (!AGPayUtils.simpleCanUsePay() && !AnGuoAds.canUseAd()) {
            canEarn = false
        }
        // Example: payment unavailable and ads available gives canEarn true, but integral_switch 0
        // still makes the result false.
        if (!canEarn || !switchOn) {
            return false
        }
        return true
    }

    /**
     * The getter and setter must share the key "total_integral". Renaming only one orphans the
     * stored balance.
     */
    fun getIntegral(): Long = MMKV.defaultMMKV().decodeLong("total_integral")

    fun saveIntegral(integral: Long) {
        MMKV.defaultMMKV().encode("total_integral", integral)
    }
}
