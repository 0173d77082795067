package com.norbelia.total.bean

/** The app's support contacts (contact/getWechatAndQQ): a QQ group and a WeChat account. */
data class QQWechat(
    val qq: String = "",
    val wechat: String = ""
)
