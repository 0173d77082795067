/*
 * Receives the WeChat payment result. onCreate builds the WeChat API from the configured app id
 * and passes it the launching intent. onNewIntent does the same for later intents, and both route
 * results to onResp. On a successful pay response, the VIP view model queries the order by device
 * id and package name, saving the returned VIP data before closing. Cancel and error results show
 * a toast and close at once. With an empty app id, api is never set and no intent is handled.
 */
package com.norbelia.total.activity.pay

import android.content.Intent
import android.os.Bundle

import androidx.activity.viewModels

import com.norbelia.total.R
import com.norbelia.total.activity.base.AGBaseActivity
import com.norbelia.total.utils.AGVipUtils
import com.norbelia.total.utils.DeviceUtils
import com.norbelia.total.utils.LL
import com.norbelia.total.utils.pay.AGPayUtils
import com.norbelia.total.viewmodel.AGVIpViewModel
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import dagger.hilt.android.AndroidEntryPoint

import com.norbelia.total.utils.ToastUtils

@AndroidEntryPoint(AGBaseActivity::class)
open class AGWXPayEntryActivity : Hilt_AGWXPayEntryActivity(), IWXAPIEventHandler {
    private val TAG = "WXEntryActivity"

    /**
     * viewModels() creates an activity-scoped instance lazily on first access, which here happens
     * inside onResp.
     */
    val mVipViewModel: AGVIpViewModel by viewModels()


    /**
     * Assigned only in onCreate when an app id exists, so onNewIntent checks isInitialized before
     * touching it.
     */
    lateinit var api: IWXAPI
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val wxAppId = AGPayUtils.getWeChatAppId()
        if (!wxAppId.isNullOrEmpty()) {
            api = WXAPIFactory.createWXAPI(this, wxAppId)
            api.handleIntent(intent, this)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent in step with the newest delivery before it is handed to the
        // API.
        setIntent(intent)
        if (::api.isInitialized) {
            api.handleIntent(intent, this)
        }
    }


    /**
     * Requests from WeChat are ignored; only responses are acted on.
     */
    override fun onReq(baseReq: BaseReq) {

    }

    override fun onResp(baseResp: BaseResp) {

        // extData carries whatever the pay request attached; it is only logged here.
        val prepayId = (baseResp as PayResp).extData
        LL.e(TAG, "order_id $prepayId")
        LL.e(TAG, "order_id prepayId ${baseResp.prepayId}")
        LL.e(TAG, "order_id returnKey ${baseResp.returnKey}")

        // Only pay responses are handled; any other type leaves the activity open.
        if (baseResp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            when (baseResp.errCode) {
                BaseResp.ErrCode.ERR_OK -> {
                    ToastUtils.show(R.string.pay_success)
                    // The toast reports the client's result only; VIP status is saved only after
                    // the order query succeeds, and a failed query leaves it unchanged. The screen
                    // closes once the server answered (finishing first would cancel the query).
                    mVipViewModel.queryOrder(
                        DeviceUtils.getUniqueDeviceId(this),
                        packageName,
                        success = {
                            AGVipUtils.saveVip(it)
                            finish()
                        },
                        error = {
                            finish()
                        }
                    )
                    // Returning skips the shared finish() below, so the activity stays until a
                    // query callback closes it.
                    return
                }
                BaseResp.ErrCode.ERR_USER_CANCEL -> {
                    ToastUtils.show(R.string.pay_cancel)
                }
                BaseResp.ErrCode.ERR_COMM -> {
                    ToastUtils.show(R.string.pay_failed)
                }
            }
            // Reached for cancel, communication error and any unlisted error code, since the when
            // has no else branch.
            finish()
        }
    }

    private fun paySuccess(order_id: String) {
    }
}
