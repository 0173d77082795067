/*
 * Activity that receives WeChat SDK callbacks. onCreate builds an IWXAPI from WxConfig.appId and
 * gives it the launching intent, and onNewIntent gives it later intents, so responses reach onResp
 * through this handler. onResp acts only on payment responses and picks the outcome by error code.
 * On success it asks userViewModel to reload user info and only then shows the success toast and
 * finishes. Failure and cancel show a toast and finish; any other code finishes without a toast.
 */
package com.norbelia.total.activity.pay

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.norbelia.total.R
import com.norbelia.total.bean.AGV2UserInfo
import com.norbelia.total.utils.LogUtils
import com.norbelia.total.viewmodel.AGUserViewModel
import com.norbelia.total.viewmodel.AGVIpViewModel
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import dagger.hilt.android.AndroidEntryPoint
import toast.ToastUtils
import wechat.WxConfig

/**
 * 微信支付回调到此Activity
 */
@AndroidEntryPoint
open class BaseWXPayActivity : AGBaseActivity(), IWXAPIEventHandler {

    private val tag = "AGWXPayEntryActivity"

    lateinit var api: IWXAPI

    private val vipViewModel: AGVIpViewModel by viewModels()
    val userViewModel: AGUserViewModel by viewModels()

    private fun initWxPay() {
        val appId = WxConfig.appId
        // With no app id, api stays uninitialized and no intent is handed to the SDK, so no
        // callback arrives through it.
        if (appId.isNullOrEmpty()) {
            return
        }
        api = WXAPIFactory.createWXAPI(this, appId)
        api.handleIntent(intent, this)
        val userLiveData = userViewModel.getUserLiveData()
        // The observer discards every value; the result that matters comes through the getUserInfo
        // callback instead.
        userLiveData.observe(this, this::ignoreUserInfo)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initWxPay()
    }


    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later getIntent calls return the new one.
        setIntent(intent)
        // Covers the case where initWxPay returned early without creating api.
        if (this::api.isInitialized) {
            api.handleIntent(intent, this)
        }
    }

    override fun onReq(baseReq: BaseReq) {
        LogUtils.d(tag, "baseReq $baseReq")
    }

    override fun onResp(baseResp: BaseResp) {

        val payResp = baseResp as PayResp

        val resType = payResp.type
        LogUtils.d(tag, " resType $resType")

        // 只处理支付回调
        if (5 != resType) {
            return
        }

        LogUtils.d(tag, "order_id ${payResp.extData}")

        LogUtils.d(tag, "prepayId ${payResp.prepayId}")

        LogUtils.d(tag, "returnKey ${payResp.returnKey}")

        LogUtils.d(tag, "errCode ${payResp.errCode}")

        when (baseResp.errCode) {
            BaseResp.ErrCode.ERR_OK -> {
                // Finishing waits for the user info reload, whose callback shows the toast.
                userViewModel.getUserInfo(this::showToastAndFinish)
            }

            BaseResp.ErrCode.ERR_COMM -> {
                ToastUtils.show(R.string.pay_failed)
                finish()
            }

            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                ToastUtils.show(R.string.pay_cancel)
                finish()
            }

            else -> {

                finish()
            }
        }

    }

    private fun ignoreUserInfo(info: AGV2UserInfo) {

    }

    private fun showToastAndFinish(info: AGV2UserInfo) {
        ToastUtils.show(R.string.pay_success)
        finish()
    }
}
