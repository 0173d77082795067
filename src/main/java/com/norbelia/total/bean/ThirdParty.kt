package com.norbelia.total.bean

import java.io.Serializable

/**
 * A third-party account (WeChat/QQ) the server knows but that is not yet bound to a phone
 * account: the login screen offers binding it (AGBindBottomSheetDialog).
 */
data class ThirdParty(
    var loginType: String = "",
    val openid: String = "",
    val unionid: String = "",
    val nickname: String = "",
    val headimgurl: String = "",
    val qiniuUrl: String = ""
) : Serializable
