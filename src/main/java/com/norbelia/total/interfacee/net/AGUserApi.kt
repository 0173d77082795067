package com.norbelia.total.interfacee.net

import com.norbelia.total.bean.AGV2UserInfo
import com.norbelia.total.bean.NetDataResponse
import com.norbelia.total.bean.NetResponse
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The signed-in user (the token goes along as "Authorization: Bearer", see TokenInterceptor). */
interface AGUserApi {
    @GET("/api/v1/admin/app/user/info")
    suspend fun getUserInfo(): NetDataResponse<AGV2UserInfo>

    @POST("/api/v1/admin/app/user/changeAvatar")
    suspend fun changeAvatar(@Query("key") key: String): NetResponse

    @POST("/api/v1/admin/app/user/logout")
    suspend fun logout(): NetResponse
}
