package com.norbelia.total.interfacee.net

import com.norbelia.total.bean.AdminParams
import com.norbelia.total.bean.NetDataResponse
import retrofit2.http.GET
import retrofit2.http.Query

/** An app's admin params (release, download URL, switches). */
interface AGApi {
    @GET("/api/v1/admin/app/admin/params")
    suspend fun netWorkParams(
        @Query("package_name") packageName: String,
        @Query("market_type") marketType: String = "android"
    ): NetDataResponse<AdminParams>
}
