/*
 * Retrofit suspend calls against the admin API, keyed by the app's package name.
 */
package com.norbelia.total.interfacee.net

import com.norbelia.total.bean.AdminParams
import com.norbelia.total.bean.NetDataResponse
import com.norbelia.total.bean.NetResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** An app's admin params (release, download URL, switches), and feedback from its settings (AGSettingViewModel). */
interface AGApi {
    /**
     * market_type defaults to android, so callers usually pass only the package name; the response
     * wraps AdminParams.
     */
    @GET("/api/v1/admin/app/admin/params")
    suspend fun netWorkParams(
        @Query("package_name") packageName: String,
        @Query("market_type") marketType: String = "android"
    ): NetDataResponse<AdminParams>

    /**
     * This call is form-encoded, so each argument is sent as a form field under its annotation's
     * name, alongside device and version details.
     */
    @FormUrlEncoded
    @POST("/api/v1/admin/app/feedback/commit")
    suspend fun feedBack(
        @Field("package_name") packageName: String,
        @Field("content") content: String,
        @Field("contact") contact: String,
        @Field("app_name") appName: String,
        @Field("model") model: String,
        @Field("app_version") appVersion: String,
        @Field("android_version") androidVersion: String,
        @Field("device_unique_id") deviceUniqueId: String
    ): NetResponse
}
