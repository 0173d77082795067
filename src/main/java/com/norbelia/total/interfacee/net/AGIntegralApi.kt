/*
 * Retrofit calls for points, each a suspend function returning NetResponse or NetDataResponse;
 * most identify the device and app by query parameters.
 */
package com.norbelia.total.interfacee.net

import com.norbelia.total.bean.IntegralHistory
import com.norbelia.total.bean.IntegralInfo
import com.norbelia.total.bean.IntegralTotal
import com.norbelia.total.bean.NetDataResponse
import com.norbelia.total.bean.NetResponse
import com.norbelia.total.bean.VipExchangeGoods
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Points: the device's total (by device; the signed-in user's when a token goes along), the
 * signed-in user's total, the history, adding and spending, VIP for points, and the v1->v2 merge.
 */
interface AGIntegralApi {
    /**
     * Has the same Kotlin name as the no-argument overload below; this one asks getInfo for a
     * device's IntegralInfo.
     */
    @GET("/api/v1/admin/app/integral/getInfo")
    suspend fun integralRank(
        @Query("device_unique_id") deviceUniqueId: String,
        @Query("package_name") packageName: String,
        @Query("app_name") appName: String
    ): NetDataResponse<IntegralInfo>

    /**
     * Takes no parameters, so whose total comes back depends on the request alone; it returns
     * IntegralTotal.
     */
    @GET("/api/v1/admin/app/integral/userInfo")
    suspend fun integralRank(): NetDataResponse<IntegralTotal>

    /**
     * Paged by page and size, but the list arrives as a plain List, not a pagination response.
     */
    @GET("/api/v1/admin/app/integral/historyList")
    suspend fun integralHistoryList(
        @Query("device_unique_id") deviceUniqueId: String,
        @Query("package_name") packageName: String,
        @Query("app_name") appName: String,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): NetDataResponse<List<IntegralHistory>>

    /**
     * fraction carries the number of points; addIntegral and reduceIntegral take the same five
     * parameters in the same order.
     */
    @POST("/api/v1/admin/app/integral/addIntegral")
    suspend fun integralAdd(
        @Query("fraction") fraction: Long,
        @Query("device_unique_id") deviceUniqueId: String,
        @Query("subject") subject: String,
        @Query("package_name") packageName: String,
        @Query("app_name") appName: String
    ): NetResponse

    /**
     * Uses the same endpoint and parameters as AGGoodsApi.integralReduce.
     */
    @POST("/api/v1/admin/app/integral/reduceIntegral")
    suspend fun integralReduce(
        @Query("fraction") fraction: Long,
        @Query("device_unique_id") deviceUniqueId: String,
        @Query("subject") subject: String,
        @Query("package_name") packageName: String,
        @Query("app_name") appName: String
    ): NetResponse

    @GET("/api/v1/admin/app/integral/vipGoods")
    suspend fun vipGoods(@Query("package_name") packageName: String): NetDataResponse<List<VipExchangeGoods>>

    /**
     * goods_id is an Int here, picked from the list that vipGoods returns.
     */
    @POST("/api/v1/admin/app/integral/exchangeVip")
    suspend fun exchangeVip(
        @Query("goods_id") goodsId: Int,
        @Query("package_name") packageName: String
    ): NetResponse

    /**
     * Takes no arguments, so the server decides what to merge from the request alone.
     */
    @POST("/api/v1/admin/app/integral/merge2V2")
    suspend fun merge2V2(): NetResponse
}
