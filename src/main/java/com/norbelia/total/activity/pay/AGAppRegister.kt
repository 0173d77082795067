/*
 * Broadcast receiver that, on every broadcast it receives, registers the WeChat app id from
 * AGPayUtils with the WeChat SDK, and does nothing when that id is null or empty.
 */
package com.norbelia.total.activity.pay

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.norbelia.total.utils.LogUtils
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.norbelia.total.utils.pay.AGPayUtils

/**
 * 注册广播到微信
 *
 */
open class AGAppRegister : BroadcastReceiver() {

    private val tag = "AGAppRegister"
    override fun onReceive(context: Context, intent: Intent) {
        val appId = AGPayUtils.getWeChatAppId()
        if (appId.isNullOrEmpty()) {
            return
        }
        // 将该 app 注册到微信
        val api = WXAPIFactory.createWXAPI(context, appId, false)
        LogUtils.d(tag, "reg wechat")
        // Registers the same id the api was created with.
        api.registerApp(appId)
    }
}
