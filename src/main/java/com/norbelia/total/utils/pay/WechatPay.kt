/*
 * Starts a WeChat payment for an order whose payment fields were already prepared elsewhere. pay
 * checks the WeChat app id from AGPayUtils, creates and registers an IWXAPI client, and confirms
 * that WeChat is installed. It then builds a PayReq from the order on a new thread and sends it.
 * Each pay call replaces api, and checkWeChatInstall depends on pay having created it first.
 */
package com.norbelia.total.utils.pay

import android.app.Activity
import com.norbelia.total.R
import com.norbelia.total.bean.CourseSkuCodeDetail
import com.norbelia.total.interfacee.IAppPay
import com.norbelia.total.utils.LL
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.norbelia.total.utils.ToastUtils

class WechatPay(activity: Activity) : IAppPay {

    private val TAG: String = "WechatPay"

    val mActivity: Activity = activity

    private lateinit var api: IWXAPI

    override fun pay(courseSkuCodeDetail: CourseSkuCodeDetail) {
        // A null id is turned into an empty string, so one emptiness check covers both cases and
        // shows the config toast.
        val appId = AGPayUtils.getWeChatAppId() ?: ""
        if (appId.isNullOrEmpty()) {
            ToastUtils.show(R.string.wechat_config_faield)
            return
        }
        // The client must exist before the install check, because checkWeChatInstall reads it.
        api = WXAPIFactory.createWXAPI(mActivity, appId, false)
        api.registerApp(appId)
        if (!checkWeChatInstall()) {
            ToastUtils.show(R.string.wechat_no_install)
            return
        }
        //发起微信支付
        val thread = Thread {
            // Every field except appId is copied unchanged from the order, including the
            // signature. None of these values is computed here.
            val req = PayReq()
            req.appId = appId //微信开放平台的应用APPID
            req.partnerId = courseSkuCodeDetail.mch_id //商户号
            req.prepayId = courseSkuCodeDetail.prepay_id //预支付订单号
            req.nonceStr = courseSkuCodeDetail.nonce_str //随机字符串
            req.timeStamp = courseSkuCodeDetail.timestamp //时间戳
            req.packageValue = courseSkuCodeDetail.package_value //扩展字段
            req.sign = courseSkuCodeDetail.sign

            LL.e(TAG, "req.appId" + req.appId)
            LL.e(TAG, "req.partnerId" + req.partnerId)
            LL.e(TAG, "req.prepayId" + req.prepayId)
            LL.e(TAG, "req.nonceStr" + req.nonceStr)
            LL.e(TAG, "req.timeStamp" + req.timeStamp)
            LL.e(TAG, "req.packageValue" + req.packageValue)
            LL.e(TAG, "req.sign" + req.sign)

            api.sendReq(req)
        }
        // The request is built and sent off the caller's thread, so pay returns right after
        // starting the thread.
        thread.start()
    }

    override fun result() {

    }

    private fun checkWeChatInstall(): Boolean {
        // Before pay has created api, this reports WeChat as not installed instead of throwing.
        if (::api.isInitialized) {
            return api.isWXAppInstalled
        }
        return false
    }
}
