/*
 * Forwards shipper code and logistic code to AGExpressApi.getExpress; api stays public for direct
 * callers.
 */
package com.norbelia.total.repository

import com.norbelia.total.interfacee.net.AGExpressApi
import javax.inject.Inject

class AGExpressRepository @Inject constructor(val api: AGExpressApi) {
    suspend fun getExpress(shipperCode: String, logisticCode: String) = api.getExpress(shipperCode, logisticCode)
}
