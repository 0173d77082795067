/*
 * Retrofit calls for feedback. The list calls page through results with NetPaginationResponse, and
 * the write calls return a plain NetResponse.
 */
package com.norbelia.total.interfacee.net

import com.norbelia.total.bean.ConversationDto
import com.norbelia.total.bean.FeedbackDto
import com.norbelia.total.bean.NetPaginationResponse
import com.norbelia.total.bean.NetResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The signed-in user's feedback: send one (with its uploads' keys), list them, their conversation, delete. */
interface AGFeedBackApi {
    /**
     * A form-encoded POST in which files is one string field, so all upload keys travel in that
     * single value.
     */
    @FormUrlEncoded
    @POST("/api/v1/admin/app/feedback/commit")
    suspend fun feedBack(
        @Field("package_name") packageName: String,
        @Field("content") content: String,
        @Field("category") category: String,
        @Field("share_info") shareInfo: String,
        @Field("device_unique_id") deviceId: String,
        @Field("app_version") appVersion: String,
        @Field("build_version_detail") buildVersionDetail: String,
        @Field("install_app_time") installAppTime: String,
        @Field("feedback_type") feedbackType: String,
        @Field("files") files: String
    ): NetResponse

    /**
     * Takes only a page number; whose list comes back is not a parameter here.
     */
    @GET("/api/v1/admin/app/feedback/list")
    suspend fun getFeedbackList(@Query("page") page: Int): NetPaginationResponse<FeedbackDto>

    /**
     * Pages through the messages under one feedback id.
     */
    @GET("/api/v1/admin/app/feedback/conversations")
    suspend fun fetchConversations(
        @Query("feedback_id") feedbackId: Int,
        @Query("page") page: Int
    ): NetPaginationResponse<ConversationDto>

    /**
     * Deletes by the feedback's id, sent as a form field.
     */
    @FormUrlEncoded
    @POST("/api/v1/admin/app/feedback/delete")
    suspend fun deleteFeedback(@Field("id") id: Int): NetResponse
}
