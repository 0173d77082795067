/*
 * Each pay call starts its own thread. A single PayHandler, built with the view model at
 * construction, receives every result.
 */
package com.norbelia.total.utils.pay

import android.app.Activity
import android.os.Message
import com.alipay.sdk.app.PayTask
import com.norbelia.total.bean.CourseSkuCodeDetail
import com.norbelia.total.common.PayApiConstants
import com.norbelia.total.hander.PayHandler
import com.norbelia.total.interfacee.IAppPay
import com.norbelia.total.viewmodel.AGVIpViewModel

/**
 * Alipay: pays the order string (courseSkuCode) off the main thread; PayHandler takes Alipay's
 * answer on the main thread (and asks the server for the VIP when it says paid).
 */
class AliPay(val activity: Activity, agVipModel: AGVIpViewModel) : IAppPay {
    private val handler = PayHandler(activity, agVipModel)

    override fun pay(courseSkuCodeDetail: CourseSkuCodeDetail) {
        Thread {
            // payV2 blocks until the user leaves the Alipay flow, so it runs off the main thread.
            // The true argument asks Alipay to show its loading indicator.
            val result = PayTask(activity).payV2(courseSkuCodeDetail.courseSkuCode, true)
            // The what field tells PayHandler this is an Alipay result, and obj carries the
            // result.
            handler.sendMessage(Message.obtain(handler, PayApiConstants.MSG_SDK_PAY_FLAG_ALIPAY, result))
        }.start()
    }

    override fun result() {
    }
}
