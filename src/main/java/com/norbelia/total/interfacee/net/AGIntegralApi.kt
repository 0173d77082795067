package com.norbelia.total.interfacee.net

import com.norbelia.total.bean.IntegralInfo
import com.norbelia.total.bean.IntegralTotal
import com.norbelia.total.bean.NetDataResponse
import com.norbelia.total.bean.NetResponse
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** Points: the device's total (by device), the signed-in user's total, and the v1->v2 merge. */
interface AGIntegralApi {
    @GET("/api/v1/admin/app/integral/getInfo")
    suspend fun integralRank(
        @Query("device_unique_id") deviceUniqueId: String,
        @Query("package_name") packageName: String,
        @Query("app_name") appName: String
    ): NetDataResponse<IntegralInfo>

    @GET("/api/v1/admin/app/integral/userInfo")
    suspend fun integralRank(): NetDataResponse<IntegralTotal>

    @POST("/api/v1/admin/app/integral/merge2V2")
    suspend fun merge2V2(): NetResponse
}
