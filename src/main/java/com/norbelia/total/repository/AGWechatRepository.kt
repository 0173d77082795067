/*
 * Forwards social login and binding fields to AGWechatApi in the same order.
 */
package com.norbelia.total.repository

import com.norbelia.total.interfacee.net.AGWechatApi
import javax.inject.Inject

class AGWechatRepository @Inject constructor(private val api: AGWechatApi) {
    /**
     * All seven values are always sent; each login path fills its own and leaves the rest to the
     * caller's defaults.
     */
    suspend fun loginOrGetInfo(
        loginType: String,
        weChatCode: String,
        qqOpenId: String,
        qqAccessToken: String,
        qqAppId: String,
        phoneToken: String,
        deviceId: String
    ) = api.loginOrGetInfo(loginType, weChatCode, qqOpenId, qqAccessToken, qqAppId, phoneToken, deviceId)

    suspend fun bind(loginType: String, imageUrl: String, nickName: String, openid: String, unionid: String) =
        api.bind(loginType, imageUrl, nickName, openid, unionid)
}
