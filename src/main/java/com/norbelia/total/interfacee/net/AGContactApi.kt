/*
 * A single Retrofit GET that returns the support QQ and WeChat contacts for the given package
 * name, wrapped in NetDataResponse.
 */
package com.norbelia.total.interfacee.net

import com.norbelia.total.bean.NetDataResponse
import com.norbelia.total.bean.QQWechat
import retrofit2.http.GET
import retrofit2.http.Query

/** The app's support contacts (AGContactRepository). */
interface AGContactApi {
    @GET("/api/v1/admin/app/contact/getWechatAndQQ")
    suspend fun getQQAndWechat(@Query("package_name") packageName: String): NetDataResponse<QQWechat>
}
