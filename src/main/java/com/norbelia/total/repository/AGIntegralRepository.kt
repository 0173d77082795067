/*
 * Forwards points calls to AGIntegralApi, filling in device id, package name and app name itself.
 */
package com.norbelia.total.repository

import com.norbelia.total.TotalSdk
import com.norbelia.total.interfacee.net.AGIntegralApi
import com.norbelia.total.utils.AppUtils
import com.norbelia.total.utils.DeviceInfo
import javax.inject.Inject

class AGIntegralRepository @Inject constructor(private val api: AGIntegralApi) {
    suspend fun integralRank(deviceId: String, packageName: String, appName: String) =
        api.integralRank(deviceId, packageName, appName)

    /**
     * The no-argument overload calls the API form without device or app values.
     */
    suspend fun integralRank() = api.integralRank()

    /** This device's (or the signed-in user's) total. */
    suspend fun integralInfo() = api.integralRank(deviceId(), packageName(), appName())

    suspend fun historyList(page: Int, size: Int) =
        api.integralHistoryList(deviceId(), packageName(), appName(), page, size)

    suspend fun integralAdd(fraction: Long, subject: String) =
        api.integralAdd(fraction, deviceId(), subject, packageName(), appName())

    suspend fun integralReduce(fraction: Long, subject: String) =
        api.integralReduce(fraction, deviceId(), subject, packageName(), appName())

    suspend fun vipGoods() = api.vipGoods(packageName())

    suspend fun exchangeVip(goodsId: Int) = api.exchangeVip(goodsId, packageName())

    suspend fun merge2V2() = api.merge2V2()

    /**
     * These three read TotalSdk.appContext on every call rather than at construction, so repeated
     * calls stay current without re-injecting.
     */
    private fun deviceId() = DeviceInfo.getDeviceId(TotalSdk.appContext)
    private fun packageName() = TotalSdk.appContext.packageName
    private fun appName() = AppUtils.getAppName(TotalSdk.appContext)
}
