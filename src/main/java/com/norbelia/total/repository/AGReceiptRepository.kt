/*
 * Forwards receipt address calls to AGReceiptApi.
 */
package com.norbelia.total.repository

import com.norbelia.total.interfacee.net.AGReceiptApi
import javax.inject.Inject

class AGReceiptRepository @Inject constructor(val api: AGReceiptApi) {
    suspend fun receiptAddUpdate(name: String, deviceUniqueId: String, phone: String, address: String, check: Int, region: String, id: Long) =
        api.receiptAddUpdate(name, deviceUniqueId, phone, address, check, region, id)

    suspend fun receiptDelete(id: Long) = api.receiptDelete(id)

    /**
     * Passes size before page, the reverse of this method's own parameter order.
     */
    suspend fun receiptList(page: Int, size: Int, deviceUniqueId: String) = api.receiptList(size, page, deviceUniqueId)

    suspend fun receiptGetDefault(deviceUniqueId: String) = api.receiptGetDefault(deviceUniqueId)

    suspend fun commitOrderReceipt(id: Long, name: String, phone: String, area: String, address: String, deviceUniqueId: String) =
        api.commitOrderReceipt(id, name, phone, area, address, deviceUniqueId)
}
