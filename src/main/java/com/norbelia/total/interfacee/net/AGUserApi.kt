/*
 * Account calls that name no user, so the server works out who is asking from the request. sendSms
 * and smsLogin must use the same phone and area code, and smsLogin's BindAndLoginBean is what
 * sign-in yields.
 */
package com.norbelia.total.interfacee.net

import com.norbelia.total.bean.AGV2UserInfo
import com.norbelia.total.bean.BindAndLoginBean
import com.norbelia.total.bean.NetDataResponse
import com.norbelia.total.bean.NetResponse
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The signed-in user (the token goes along as "Authorization: Bearer", see TokenInterceptor). */
interface AGUserApi {
    /**
     * Fetches the profile as AGV2UserInfo.
     */
    @GET("/api/v1/admin/app/user/info")
    suspend fun getUserInfo(): NetDataResponse<AGV2UserInfo>

    /**
     * Sends only the avatar's key, not the image itself.
     */
    @POST("/api/v1/admin/app/user/changeAvatar")
    suspend fun changeAvatar(@Query("key") key: String): NetResponse

    /**
     * Ends the session on the server and takes no arguments.
     */
    @POST("/api/v1/admin/app/user/logout")
    suspend fun logout(): NetResponse

    /** Sends a sign-in code by SMS to the phone (the app's tag signs the message). */
    @POST("/api/v1/admin/app/user/sms/send")
    suspend fun sendSms(
        @Query("phone") phone: String,
        @Query("package_name") packageName: String,
        @Query("app_tag") appTag: String,
        @Query("area_code") areaCode: String
    ): NetResponse

    /** Signs in with the phone and the code the SMS carried. */
    @POST("/api/v1/admin/app/user/sms/login")
    suspend fun smsLogin(
        @Query("phone") phone: String,
        @Query("code") code: String,
        @Query("area_code") areaCode: String
    ): NetDataResponse<BindAndLoginBean>
}
