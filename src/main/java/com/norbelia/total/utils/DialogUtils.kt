/*
 * Answers the VIP purchase screen's questions: whether share-for-VIP is hidden, whether the
 * agreement prompt shows, and the text for a plan number. Plan names come from string resources,
 * and the order subject comes from AGVipUtils.getSubject.
 */
package com.norbelia.total.utils

import android.content.Context
import com.norbelia.total.R

/** Texts and switches of the VIP screen (VipOpenActivity). */
object DialogUtils {
    /** Share-for-VIP ("collect likes") is hidden where the store forbids rewarded sharing (Huawei). */
    fun isHideLike(): Boolean = UmUtils.isHuaWei()

    /** The pay button asks to accept the agreement first, except on pads (pre-accepted there). */
    fun isNeedTip(): Boolean = !ClientInfo.isPad()

    /** The plan's name: 1, 3 or 12 months (plans 1-3) or lifetime (plan 4). */
    fun getPayTip(context: Context, plan: Int): String = when (plan) {
        // Any plan outside 1 to 4, such as 0 or 5, falls to else and gives an empty string.
        1 -> context.getString(R.string.radio_vip_price_1)
        2 -> context.getString(R.string.radio_vip_price_2)
        3 -> context.getString(R.string.radio_vip_price_3)
        4 -> context.getString(R.string.radio_vip_price_4)
        else -> ""
    }

    /** The order's subject: the app, the plan and the contact hint (AGVipUtils.getSubject). */
    fun getOrderDesc(context: Context, plan: Int, pid: String): String =
        AGVipUtils.getSubject(context, plan, pid)
}
