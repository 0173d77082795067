/*
 * Retrofit suspend calls for the points shop. Most send every value as a query parameter, even on
 * POST and PUT; only getAllOrder posts a request body map.
 */
package com.norbelia.total.interfacee.net

import com.norbelia.total.bean.Goods
import com.norbelia.total.bean.GoodsList
import com.norbelia.total.bean.GoodsOrder
import com.norbelia.total.bean.NetDataResponse
import com.norbelia.total.bean.NetResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

/** The points shop: gifts, orders, and the points an exchange spends. */
interface AGGoodsApi {
    /**
     * isApp, page and size go as query parameters, and the list comes back whole in
     * NetDataResponse, not NetPaginationResponse.
     */
    @POST("/api/v1/admin/app/goods/getAllApp")
    suspend fun getAllGoods(
        @Query("isApp") isApp: Int,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): NetDataResponse<List<Goods>>

    /**
     * Looks up one gift by id; the reply is a GoodsList.
     */
    @GET("/api/v1/admin/app/goods/app/queryAppInfo")
    suspend fun queryGoodsDetail(@Query("id") id: Long): NetDataResponse<GoodsList>

    /**
     * A PUT that carries the whole order as query parameters. These are the gift and sub-gift ids,
     * the points (deal_integral, order_integral), the count, the caller's out_trade_no and
     * created_time, and the receiver's name, phone, area and address.
     */
    @PUT("/api/v1/admin/app/goods/order/app/commitApp")
    suspend fun commitOrder(
        @Query("name") name: String,
        @Query("sub_name") subName: String,
        @Query("pay_type") payType: Int,
        @Query("deal_integral") dealIntegral: Long,
        @Query("order_integral") orderIntegral: Long,
        @Query("count") count: Int,
        @Query("out_trade_no") outTradeNo: String,
        @Query("created_time") createdTime: String,
        @Query("goods_icon_key") goodsIconKey: String,
        @Query("goods_id") goodsId: Long,
        @Query("receipt_name") receiptName: String,
        @Query("receipt_phone") receiptPhone: String,
        @Query("receipt_area") receiptArea: String,
        @Query("receipt_address") receiptAddress: String,
        @Query("device_unique_id") deviceUniqueId: String,
        @Query("sub_goods_id") subGoodsId: Long
    ): NetResponse

    /**
     * Confirms an order by its id for the given device.
     */
    @POST("/api/v1/admin/app/goods/order/confirmOrder")
    suspend fun confirmOrder(
        @Query("id") id: Long,
        @Query("device_unique_id") deviceUniqueId: String
    ): NetResponse

    /**
     * The map's entries become the request body. JvmSuppressWildcards keeps the value type as
     * plain Any so that Retrofit accepts the parameter.
     */
    @POST("/api/v1/admin/app/goods/order/app/getAll")
    suspend fun getAllOrder(@Body params: Map<String, @JvmSuppressWildcards Any>): NetDataResponse<List<GoodsOrder>>

    /** Spends points (an exchange); the server refuses when the balance is short. */
    @POST("/api/v1/admin/app/integral/reduceIntegral")
    suspend fun integralReduce(
        @Query("fraction") fraction: Long,
        @Query("device_unique_id") deviceUniqueId: String,
        @Query("subject") subject: String,
        @Query("package_name") packageName: String,
        @Query("app_name") appName: String
    ): NetResponse
}
