package com.norbelia.total.interfacee.net

import com.norbelia.total.bean.NetDataResponse
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/** The SDK's file store: an upload under a key answers the stored file's address. */
interface AGFileApi {
    @POST("/api/v1/admin/app/file/upload")
    suspend fun upload(@Query("key") key: String, @Body file: RequestBody): NetDataResponse<String>
}
