/*
 * Ad-free status follows AGVipUtils.isVip() directly, with no state of its own.
 */
package com.norbelia.total.utils

/** Whether the user is ad-free: a VIP sees no ads. */
class AdControl {
    companion object {
        fun isAdFree(): Boolean = AGVipUtils.isVip()
    }
}
