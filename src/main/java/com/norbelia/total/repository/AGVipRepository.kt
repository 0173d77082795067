/*
 * Wraps AGVipApi for creating and querying VIP orders.
 */
package com.norbelia.total.repository

import android.content.Context
import com.norbelia.total.interfacee.net.AGVipApi
import com.norbelia.total.utils.DeviceUtils
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/** VIP orders of this app and device (AGVIpViewModel). */
class AGVipRepository @Inject constructor(
    private val api: AGVipApi,
    @ApplicationContext private val context: Context
) {
    /**
     * The package name and unique device id come from the injected application context, so callers
     * supply only order fields.
     */
    suspend fun createVipOrder(
        appName: String, level: String, type: String, payAppid: String, money: Double, subject: String,
        method: String
    ) = api.createVipOrder(
        context.packageName, appName, DeviceUtils.getUniqueDeviceId(context), level, type, payAppid, money,
        subject, method
    )

    /**
     * Unlike order creation, the query takes device id and package name from the caller.
     */
    suspend fun queryOrder(deviceUniqueId: String, packageName: String) =
        api.queryOrder(deviceUniqueId, packageName)
}
