/*
 * Forwards each call to AGFeedBackApi or AGFileApi, adding one conversion on send.
 */
package com.norbelia.total.repository

import com.google.gson.Gson
import com.norbelia.total.bean.FeedbackFilesType
import com.norbelia.total.interfacee.net.AGFeedBackApi
import com.norbelia.total.interfacee.net.AGFileApi
import javax.inject.Inject

/** Feedback (send, list, conversation, delete) and the Qiniu token/delete its uploads use. */
class AGFeedBackRepository @Inject constructor(
    private val api: AGFeedBackApi,
    private val fileApi: AGFileApi
) {
    /**
     * The attachment list becomes a single JSON string through a new Gson and travels as the last
     * argument. An empty list is sent as "[]".
     */
    suspend fun feedBack(
        packageName: String, content: String, category: String, shareInfo: String, deviceId: String,
        appVersion: String, buildVersionDetail: String, installAppTime: String, feedbackType: String,
        files: List<FeedbackFilesType>
    ) = api.feedBack(
        packageName, content, category, shareInfo, deviceId, appVersion, buildVersionDetail,
        installAppTime, feedbackType, Gson().toJson(files)
    )

    suspend fun getFeedbackList(page: Int) = api.getFeedbackList(page)

    suspend fun fetchConversations(feedbackId: Int, page: Int) = api.fetchConversations(feedbackId, page)

    suspend fun deleteFeedback(id: Int) = api.deleteFeedback(id)

    /**
     * The token is fetched per bucket; deleteQiniuFile takes the same bucket plus the object key.
     */
    suspend fun getQiniuToken(bucket: String) = fileApi.getQiniuToken(bucket)

    suspend fun deleteQiniuFile(bucket: String, key: String) = fileApi.deleteQiniuFile(bucket, key)
}
