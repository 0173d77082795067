/*
 * One suspend GET with no parameters; the full currency list arrives wrapped in NetDataResponse.
 */
package com.norbelia.total.interfacee.net

import com.norbelia.total.bean.CurrencyName
import com.norbelia.total.bean.NetDataResponse
import retrofit2.http.GET

/** The currency converter's currencies with their rates (AGCurrencyRepository). */
interface AGCurrencyApi {
    @GET("/api/v1/admin/app/currency/index")
    suspend fun index(): NetDataResponse<List<CurrencyName>>
}
