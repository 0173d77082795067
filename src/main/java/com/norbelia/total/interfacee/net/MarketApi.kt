/*
 * A single Retrofit GET returns the developer's other apps, sending name, page and size as query
 * parameters; AGMarketRepository forwards its arguments to it unchanged.
 */
package com.norbelia.total.interfacee.net

import com.norbelia.total.bean.AdminParams
import com.norbelia.total.bean.NetDataResponse
import retrofit2.http.GET
import retrofit2.http.Query

/** The developer's other apps (the app market), searched by name and paged. */
interface MarketApi {
    @GET("/api/v1/admin/app/market/otherApps")
    suspend fun getDevelopOtherApps(
        @Query("name") name: String,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): NetDataResponse<MutableList<AdminParams>>
}
