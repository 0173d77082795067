package com.norbelia.total.viewmodel

import com.norbelia.total.bean.CourseSkuCodeDetail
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
        onSuccess: (CourseSkuCodeDetail?) -> Unit,
        onError: (String) -> Unit
    ) {
        // The order detail is passed on as is and may be null. On failure only the message reaches
        // onError, and the other failure value is dropped.
        launchNetRequest(
            block = {
                mRepository.createVipOrder(
                    appName, level, type, payAppid, money, subject, method
                )
            },
            success = {
                onSuccess(it.data)
            },
            failure = { _, msg ->
                onError(msg)
            }
        )
    }
}
