/*
 * Forwards goods and order calls to AGGoodsApi.
 */
package com.norbelia.total.repository

import com.norbelia.total.interfacee.net.AGGoodsApi
import javax.inject.Inject

class AGGoodsRepository @Inject constructor(val api: AGGoodsApi) {
    /**
     * Always puts 1 ahead of page and size.
     */
    suspend fun getAllGoods(page: Int, size: Int) = api.getAllGoods(1, page, size)

    suspend fun queryGoodsDetail(id: Long) = api.queryGoodsDetail(id)

    suspend fun confirmOrder(id: Long, deviceUniqueId: String) = api.confirmOrder(id, deviceUniqueId)

    /**
     * The map is passed as is, so its keys are the request's parameter names.
     */
    suspend fun getAllOrder(params: Map<String, Any>) = api.getAllOrder(params)

    suspend fun integralReduce(fraction: Long, deviceUniqueId: String, subject: String, packageName: String, appName: String) =
        api.integralReduce(fraction, deviceUniqueId, subject, packageName, appName)
}
