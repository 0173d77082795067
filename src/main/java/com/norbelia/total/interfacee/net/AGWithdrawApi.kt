/*
 * Declares the Retrofit suspend endpoints for withdrawals. A GET with no arguments reports the
 * current withdrawal setup. Two form-encoded POSTs send whatever keys and values the caller put in
 * the map as form fields. A GET pages through past requests by page number. AGWithdrawRepository
 * forwards to each endpoint unchanged, so the map keys a screen builds are exactly the field names
 * the server receives.
 */
package com.norbelia.total.interfacee.net

import com.norbelia.total.bean.NetDataResponse
import com.norbelia.total.bean.NetPaginationResponse
import com.norbelia.total.bean.NetResponse
import com.norbelia.total.bean.WithDrawCheck
import com.norbelia.total.bean.WithdrawHistory
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** Withdrawing points as money: the bound account and methods, binding, a request, the history. */
interface AGWithdrawApi {
    @GET("/api/v1/admin/app/withdraw/check")
    suspend fun check(): NetDataResponse<WithDrawCheck>

    @FormUrlEncoded
    @POST("/api/v1/admin/app/withdraw/bindAccount")
    suspend fun bindAccount(@FieldMap params: HashMap<String, Any>): NetResponse

    @FormUrlEncoded
    @POST("/api/v1/admin/app/withdraw/apply")
    suspend fun withdraw(@FieldMap params: HashMap<String, Any>): NetResponse

    @GET("/api/v1/admin/app/withdraw/list")
    suspend fun list(@Query("page") page: Int): NetPaginationResponse<WithdrawHistory>
}
