package com.norbelia.total.bean

import android.graphics.Color
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The signed-in user's profile as the SDK server returns it (user/info). */
data class AGV2UserInfo(
    val user_id: Int = 0,
    val nickname: String = "",
    val avatar: String = "",
    val phone: String = "",
    val vip_expiry_time: String? = null,
    @SerializedName("vip_status") val isVip: Boolean = false,
    @SerializedName("permanent_vip") val isPermanentVIP: Boolean = false,
    @SerializedName("vip_msg") val vipStatusMessage: String = ""
) : Serializable {
    /** The nickname's colour: gold for a VIP when highlightVip, else dark text. */
    fun getNickNameColor(highlightVip: Boolean): Int =
        if (highlightVip && isVip) Color.parseColor("#FFB300") else Color.parseColor("#333333")
}
