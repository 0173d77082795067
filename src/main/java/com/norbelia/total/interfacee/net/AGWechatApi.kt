/*
 * Two POSTs in which every value is a query parameter.
 */
package com.norbelia.total.interfacee.net

import com.norbelia.total.bean.BindAndLoginBean
import com.norbelia.total.bean.NetDataResponse
import com.norbelia.total.bean.V2LoginData
import retrofit2.http.POST
import retrofit2.http.Query

/** Third-party sign-in (WeChat code, QQ, phone one-key token) and binding it to the account. */
interface AGWechatApi {
    /**
     * Every field is a non-null String, so all of them go out on each call whatever login_type is;
     * login_type decides which ones matter.
     */
    @POST("/api/v1/admin/app/user/login")
    suspend fun loginOrGetInfo(
        @Query("login_type") loginType: String,
        @Query("code") weChatCode: String,
        @Query("qq_open_id") qqOpenId: String,
        @Query("qq_access_token") qqAccessToken: String,
        @Query("qq_app_id") qqAppId: String,
        @Query("phone_token") phoneToken: String,
        @Query("device_unique_id") deviceId: String
    ): NetDataResponse<BindAndLoginBean>

    /**
     * Links a third-party identity (openid, unionid, nickname and picture) to the account and
     * returns V2LoginData.
     */
    @POST("/api/v1/admin/app/user/bind")
    suspend fun bind(
        @Query("login_type") loginType: String,
        @Query("image_url") imageUrl: String,
        @Query("nick_name") nickName: String,
        @Query("openid") openid: String,
        @Query("unionid") unionid: String
    ): NetDataResponse<V2LoginData>
}
