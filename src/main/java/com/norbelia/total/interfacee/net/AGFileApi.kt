/*
 * Retrofit calls around Qiniu storage. They fetch an upload token for a bucket before uploading
 * and delete a stored file afterwards by bucket and key.
 */
package com.norbelia.total.interfacee.net

import com.norbelia.total.bean.NetDataResponse
import com.norbelia.total.bean.NetResponse
import com.norbelia.total.bean.UserQiniuToken
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** Qiniu uploads: an upload token for a bucket, and deleting an uploaded file. */
interface AGFileApi {
    @GET("/api/v1/admin/app/qiniu/token")
    suspend fun getQiniuToken(@Query("bucket") bucket: String): NetDataResponse<UserQiniuToken>

    /**
     * Form-encoded; the key is the one the upload stored the file under.
     */
    @FormUrlEncoded
    @POST("/api/v1/admin/app/qiniu/delete")
    suspend fun deleteQiniuFile(@Field("bucket") bucket: String, @Field("key") key: String): NetResponse
}
