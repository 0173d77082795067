package com.norbelia.total.interfacee.net

import com.norbelia.total.bean.AdminParams
import com.norbelia.total.bean.NetDataResponse
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Retrofit interface of the SDK's admin API (provided by the Hilt network modules). Its calls are
 * declared as the screens and view models that use them join the build.
 */
interface AGApi {
    /** An app's parameters (AGViewModel.getNetWorkParams). */
    @GET("/api/v1/admin/app/admin/params")
    suspend fun netWorkParams(
        @Query("package_name") packageName: String,
        @Query("market_type") marketType: String
    ): NetDataResponse<AdminParams>
}
