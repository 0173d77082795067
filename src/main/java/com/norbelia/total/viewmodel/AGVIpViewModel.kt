package com.norbelia.total.viewmodel

import com.norbelia.total.bean.CourseSkuCodeDetail
import com.norbelia.total.bean.VIPInfo
import com.norbelia.total.repository.AGVipRepository
import com.norbelia.total.viewmodel.base.BaseNetViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class AGVIpViewModel @Inject constructor(
    val mRepository: AGVipRepository
) : BaseNetViewModel() {


    fun createVipOrder(
        appName: String,
        level: String,
        type: String,
        payAppid: String,
        money: Double,
        subject: String,
        method: String,
        onSuccess: (CourseSkuCodeDetail) -> Unit,
        onError: (String) -> Unit
    ) {
        // The order detail is passed on as is. On failure only the message reaches onError, and
        // the other failure value is dropped.
        launchNetRequest(
            {
                mRepository.createVipOrder(
                    appName, level, type, payAppid, money, subject, method
                )
            },
            {
                onSuccess(it.data)
            },
            { _, msg ->
                onError(msg)
            }
        )
    }

    /** The VIP the server grants for this device's (or signed-in user's) paid orders. */
    fun queryOrder(
        deviceUniqueId: String,
        packageName: String,
        success: (VIPInfo) -> Unit,
        error: (String) -> Unit
    ) {
        launchNetRequest(
            { mRepository.queryOrder(deviceUniqueId, packageName) },
            { success(it.data) },
            { _, msg -> error(msg) }
        )
    }
}
