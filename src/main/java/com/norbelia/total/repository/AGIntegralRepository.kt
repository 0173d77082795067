package com.norbelia.total.repository

import com.norbelia.total.interfacee.net.AGIntegralApi
import javax.inject.Inject

class AGIntegralRepository @Inject constructor(private val api: AGIntegralApi) {
    suspend fun integralRank(deviceId: String, packageName: String, appName: String) =
        api.integralRank(deviceId, packageName, appName)

    suspend fun integralRank() = api.integralRank()

    suspend fun merge2V2() = api.merge2V2()
}
