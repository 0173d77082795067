/*
 * Turns the result of a WeChat sign-in request into a login for this app. onCreate builds the
 * IWXAPI from the configured app id and hands the launch intent to it, and onNewIntent passes
 * later intents on the same way. The SDK then calls back onResp. On success it sends the
 * authorization code to the thirty view model, then loads the user info through the user view
 * model, and only after that closes the screen.
 */
package com.norbelia.total.activity.login

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.norbelia.total.activity.base.AGBaseActivity
import com.norbelia.total.bean.AGV2UserInfo
import com.norbelia.total.config.WXAppConfig
import com.norbelia.total.utils.LogUtils
import com.norbelia.total.viewmodel.AGThirtyViewModel
import com.norbelia.total.viewmodel.AGUserViewModel
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(AGBaseActivity::class)
open class BaseWXLoginEntryActivity: Hilt_BaseWXLoginEntryActivity(), IWXAPIEventHandler {

    private val tag = "WXEntryActivity"
    /**
     * Set only when the configured app id is non-null and non-empty, so any code that reads it
     * must first check isInitialized, as onNewIntent does.
     */
    lateinit var api: IWXAPI

    /**
     * Sent with each code exchange to name the login channel.
     */
    private val loginType: String = "wechat"


    val thirtyViewModel: AGThirtyViewModel by viewModels()
    val userViewModel: AGUserViewModel by viewModels()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val appId = WXAppConfig.getAppId()
        // A null or empty app id skips handleIntent, so this launch never triggers onReq or
        // onResp.
        appId?.let {
            if (appId.isNotEmpty()) {
                api = WXAPIFactory.createWXAPI(this, appId)
                api.handleIntent(intent, this)
                LogUtils.log(tag, "onCreate")
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so that later reads of intent see the newest delivery rather
        // than the original launch.
        setIntent(intent)
        if (this::api.isInitialized) {
            api.handleIntent(intent, this)
        }
    }

    override fun onReq(baseReq: BaseReq) {
        LogUtils.log(tag, "baseReq $baseReq")
    }

    override fun onResp(baseResp: BaseResp) {
        LogUtils.log(tag, "onResp")
        val resType = baseResp.type
        LogUtils.log(tag, " resType $resType")
        // Only COMMAND_SENDAUTH responses are acted on; any other type is just logged, and the
        // activity stays open.
        when (resType) {
            ConstantsAPI.COMMAND_SENDAUTH -> {
                val sendResp = baseResp as SendAuth.Resp
                LogUtils.log(tag, "sendResp.errCode " + sendResp.errCode)
                // Any non-zero errCode (cancelled, denied) closes this screen before the code is
                // exchanged, so no login request is made.
                if (sendResp.errCode != 0) {
                    finish()
                    return
                }
                val code = sendResp.code
                SendAuth.Resp(intent.extras)
                // Exchange the authorization code for a token, then load the user info
                thirtyViewModel.loginOrGetInfo(this,loginType, code!!, onLoginSuccess = { token ->
                    loadUserInfo(token.toString())
                })
                return
            }
        }
    }

    private fun loadUserInfo(token: String) {
        // Runs only from the login success callback, so user info is requested only after a token
        // has arrived.
        userViewModel.getUserInfo(onSuccess = {
            finishAfterUserInfo(it)
        })
    }

    /**
     * Last step of the success path: a completed login plus user fetch ends this entry screen.
     */
    private fun finishAfterUserInfo(it: AGV2UserInfo) {
        finish()
    }
}
