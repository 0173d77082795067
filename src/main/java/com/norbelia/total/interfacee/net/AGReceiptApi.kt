/*
 * Retrofit calls for shipping addresses. Each address is identified by a Long id and scoped to a
 * device by device_unique_id.
 */
package com.norbelia.total.interfacee.net

import com.norbelia.total.bean.NetDataResponse
import com.norbelia.total.bean.NetResponse
import com.norbelia.total.bean.Receipt
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

/** Shipping addresses, and the address an order ships to. */
interface AGReceiptApi {
    /** id -1 adds an address; check 1 makes it the default. */
    @POST("/api/v1/admin/app/goods/address/addOrUpdate")
    suspend fun receiptAddUpdate(
        @Query("name") name: String,
        @Query("device_unique_id") deviceUniqueId: String,
        @Query("phone") phone: String,
        @Query("address") address: String,
        @Query("check") check: Int,
        @Query("province_city_district") provinceCityDistrict: String,
        @Query("id") id: Long
    ): NetDataResponse<Receipt>

    /**
     * A DELETE by the address id alone, with no device parameter.
     */
    @DELETE("/api/v1/admin/app/goods/address/delete")
    suspend fun receiptDelete(@Query("id") id: Long): NetResponse

    /**
     * size comes before page in the argument list, unlike AGGoodsApi.getAllGoods, so positional
     * calls must follow this order.
     */
    @GET("/api/v1/admin/app/goods/address/getAllApp")
    suspend fun receiptList(
        @Query("size") size: Int,
        @Query("page") page: Int,
        @Query("device_unique_id") deviceUniqueId: String
    ): NetDataResponse<List<Receipt>>

    /**
     * The data is nullable, so a device with no default address can get a null Receipt.
     */
    @GET("/api/v1/admin/app/goods/address/default")
    suspend fun receiptGetDefault(@Query("device_unique_id") deviceUniqueId: String): NetDataResponse<Receipt?>

    /**
     * Sets the receiver on an existing order by its id, writing the address into the order's
     * receipt_ fields.
     */
    @PUT("/api/v1/admin/app/goods/order/app/commitAppReceipt")
    suspend fun commitOrderReceipt(
        @Query("id") id: Long,
        @Query("receipt_name") receiptName: String,
        @Query("receipt_phone") receiptPhone: String,
        @Query("receipt_area") receiptArea: String,
        @Query("receipt_address") receiptAddress: String,
        @Query("device_unique_id") deviceUniqueId: String
    ): NetResponse
}
