/*
 * A single suspend GET. The courier's code goes as shipper_code and the tracking number as
 * logistic_code, and the result wraps Express.
 */
package com.norbelia.total.interfacee.net

import com.norbelia.total.bean.Express
import com.norbelia.total.bean.NetDataResponse
import retrofit2.http.GET
import retrofit2.http.Query

/** Parcel tracking by courier code and tracking number. */
interface AGExpressApi {
    @GET("/api/v1/admin/app/express/getExpress")
    suspend fun getExpress(
        @Query("shipper_code") shipperCode: String,
        @Query("logistic_code") logisticCode: String
    ): NetDataResponse<Express>
}
