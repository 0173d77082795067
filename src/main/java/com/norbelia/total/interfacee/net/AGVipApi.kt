/*
 * Two suspend POSTs whose arguments all travel as query parameters.
 */
package com.norbelia.total.interfacee.net

import com.norbelia.total.bean.CourseSkuCodeDetail
import com.norbelia.total.bean.NetDataResponse
import com.norbelia.total.bean.VIPInfo
import retrofit2.http.POST
import retrofit2.http.Query

/** VIP orders (AGVipRepository): create one for a level, and ask which VIP the paid orders give. */
interface AGVipApi {
    /**
     * Creates an order for a level and payment method; the returned CourseSkuCodeDetail is what
     * IAppPay.pay takes to start paying.
     */
    @POST("/api/v1/admin/app/order/vip/createOrder")
    suspend fun createVipOrder(
        @Query("package_name") packageName: String,
        @Query("app_name") appName: String,
        @Query("device_unique_id") deviceUniqueId: String,
        @Query("level") level: String,
        @Query("type") type: String,
        @Query("pay_app_id") payAppId: String,
        @Query("money") money: Double,
        @Query("subject") subject: String,
        @Query("method") method: String
    ): NetDataResponse<CourseSkuCodeDetail>

    /**
     * Asks by device and package, not by order number, so it reports the state across the device's
     * orders.
     */
    @POST("/api/v1/admin/app/order/vip/queryOrder")
    suspend fun queryOrder(
        @Query("device_unique_id") deviceUniqueId: String,
        @Query("package_name") packageName: String
    ): NetDataResponse<VIPInfo>
}
