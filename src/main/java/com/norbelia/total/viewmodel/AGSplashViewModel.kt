/*
 * Loads startup data for the splash screen and stores it before signalling the caller. The network
 * parameters request starts first. If privacy consent is missing, it is the only request made.
 * Otherwise the VIP order query and the integral ranking run alongside it, keyed by the device ID
 * and package name. Once all three finish, the results are saved through AnGuoParams, AGVipUtils
 * and IntegralUtils, and then onSuccess is invoked.
 */
package com.norbelia.total.viewmodel

import android.app.Activity
import androidx.lifecycle.viewModelScope
import com.norbelia.total.AnGuo
import com.norbelia.total.bean.AdminParams
import com.norbelia.total.bean.IntegralInfo
import com.norbelia.total.bean.VIPInfo
import com.norbelia.total.repository.AGIntegralRepository
import com.norbelia.total.repository.AGRepository
import com.norbelia.total.repository.AGVipRepository
import com.norbelia.total.utils.AGVipUtils
import com.norbelia.total.utils.AnGuoParams
import com.norbelia.total.utils.AppUtils
import com.norbelia.total.utils.DeviceUtils
import com.norbelia.total.utils.IntegralUtils
import com.norbelia.total.viewmodel.base.BaseNetViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch

@HiltViewModel
class AGSplashViewModel @Inject constructor(
    val mRepository: AGRepository,
    val mVipRepository: AGVipRepository,
    val mIntegralRepository: AGIntegralRepository
) : BaseNetViewModel() {

    private val TAG = "AGSplashViewModel"

    // 数据初始化
    fun initNetParams(activity: Activity, onSuccess: () -> Unit) {
        val packageName = activity.packageName
        // The requests and the onSuccess callback both run on a Default-dispatcher thread, so
        // onSuccess is not called on the main thread.
        viewModelScope.launch(Dispatchers.Default) {
            val paramsDeferred = async {
                mRepository.getNetWorkParams(packageName)
            }
            // Without privacy consent, the device ID is never read and no VIP or integral data is
            // requested.
            if (!AnGuo.isAgreePrivacyPolicy) {
                val adminParams = paramsDeferred.await().data
                AnGuoParams.setParams(adminParams)
                onSuccess()
                return@launch
            }
            // 获取设备ID和应用名称
            val deviceID = DeviceUtils.getUniqueDeviceId(activity)
            val appName = AppUtils.getAppName(activity)

            val vipDeferred = async {
                mVipRepository.queryOrder(
                    deviceUniqueId = deviceID,
                    packageName = packageName
                )
            }

            val integralDeferred = async {
                mIntegralRepository.integralRank(deviceID, packageName, appName)
            }
            // 获取数据
            val results = listOf(paramsDeferred, vipDeferred, integralDeferred).awaitAll()
            // The indices follow the listOf order above, so reordering that list means changing
            // these casts too.
            val adminParams = results[0].data as AdminParams
            val vipInfo = results[1].data as VIPInfo
            val integralInfo = results[2].data as IntegralInfo

            // 业务结果处理
            // 保存网络参数
            AnGuoParams.setParams(adminParams)
            // 保存vip信息
            AGVipUtils.saveVip(vipInfo)
            // 保存用户积分
            IntegralUtils.saveIntegral(integralInfo.total_fraction)
            onSuccess()
        }
    }
}
