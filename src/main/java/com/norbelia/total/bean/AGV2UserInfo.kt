package com.norbelia.total.bean

import java.io.Serializable

/** The signed-in user's profile as the SDK server returns it (user/info). */
data class AGV2UserInfo(
    val user_id: Int = 0,
    val nickname: String = "",
    val avatar: String = "",
    val phone: String = "",
    val vip_expiry_time: String? = null
) : Serializable
