/*
 * Turns a payment result message into user feedback and a VIP update. Messages with what 1001
 * carry a string map that PayResult wraps. Status "9000" shows a success toast and asks the view
 * model to query the order by device id and package name, saving the returned VIP data. Status
 * "6001" shows a failure toast, and other statuses do nothing.
 */
package com.norbelia.total.hander

import android.app.Activity
import android.os.Handler
import android.os.Message
import com.norbelia.total.R
import com.norbelia.total.bean.PayResult
import com.norbelia.total.utils.AGVipUtils
import com.norbelia.total.utils.DeviceUtils
import com.norbelia.total.utils.LL
import com.norbelia.total.viewmodel.AGVIpViewModel
import com.norbelia.total.utils.ToastUtils
import java.lang.ref.WeakReference

/**
 * The no-argument Handler constructor binds to the constructing thread's Looper, so create this on
 * a thread that has one.
 */
class PayHandler(activity: Activity, val agVIPModel: AGVIpViewModel) : Handler() {
    private val TAG: String = "PayHandler"

    var activityWeakReference: WeakReference<Activity> = WeakReference(activity)
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)

        // If the activity has been collected, the message is dropped, including the order query
        // for a successful payment.
        val activity = activityWeakReference.get() ?: return

        when (msg.what) {
            1001 -> {
                // msg.obj must be a Map<String, String>; any other object throws
                // ClassCastException here.
                @Suppress("UNCHECKED_CAST")
                val result = PayResult(msg.obj as Map<String, String>)
                val resultInfo = result.result
                // 判断resultStatus 为9000则代表支付成功
                LL.e(TAG, "result:${result.result}")
                LL.e(TAG, "resultStatus:${result.resultStatus}")
                LL.e(TAG, "resultStatus:$result")
                val resultStatus = result.resultStatus
                when (resultStatus) {
                    "9000" -> {

                        ToastUtils.show(R.string.pay_success)
                        val uniqueDeviceId =
                            DeviceUtils.getUniqueDeviceId(activity)

                        // Only the success callback acts; the failure callback ignores its
                        // argument.
                        agVIPModel.queryOrder(
                            uniqueDeviceId,
                            activity.packageName,
                            {
                                AGVipUtils.saveVip(it)
                            },
                            { _ ->

                            }
                        )

                    }

                    "6001" -> {
                        ToastUtils.show(R.string.pay_failed)
                    }
                }
            }
        }
    }
}
