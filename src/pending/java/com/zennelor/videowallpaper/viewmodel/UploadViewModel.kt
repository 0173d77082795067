/*
 * Sends video management requests (update, submit, delete and app config lookup) to
 * VideoWallpaperServices through launchNetRequest. Each method takes two callbacks: the success
 * callback gets the response's data field unchanged, and the failure callback gets only the
 * message, with the error code ignored. No state is kept between calls, so the methods can be
 * called in any order.
 */
package com.zennelor.videowallpaper.viewmodel

import api.VideoWallpaperServices
import com.norbelia.total.viewmodel.base.BaseNetViewModel
import retrofit2.http.Query

class UploadViewModel(private val services: VideoWallpaperServices) : BaseNetViewModel() {
    //更新视频
    fun updateVideo(
        category: String, id: String, userId: String, status: String, title: String,
        onSuccess: (item: Any?) -> Unit,
        onFailed: (msg: String) -> Unit
    ) {
        launchNetRequest({
            services.updateVideo(category, id, userId, status, title)
        }, {
            onSuccess(it.data)

        }, { code, msg ->
            onFailed.invoke(msg)
        })
    }

    fun loadAppConfig(
        onSuccess: (config: Any?) -> Unit,
        onFailed: (msg: String) -> Unit
    ) {
        launchNetRequest({
            // The config key is fixed, so every call asks for the same app's configuration.
            services.getAppConfig("app-videowallpaper")
        }, {
            onSuccess(it.data)

        }, { code, msg ->
            onFailed.invoke(msg)
        })
    }

    /**
     * 提交视频
     * status 视频上架状态
     * v_url 视频播放地址
     * v_url_cover 视频缩略图地址
     * hd_p_url 视频壁纸地址
     * title 视频标题
     * duration 视频时长
     */
    fun submitVideo(
        v_p: String, category: String, status: String, v_url: String, v_url_cover: String,
        hd_p_url: String,
        title: String,
        duration: Long,
        onSuccess: (item: Any?) -> Unit,
        onFailed: (msg: String) -> Unit
    ) {
        launchNetRequest({
            // The arguments go to addVideo in the same order as submitVideo's parameters, with
            // duration kept as a Long.
            services.addVideo(
                v_p, category, status, v_url, v_url_cover, hd_p_url, title, duration
            )
        }, {
            onSuccess(it.data)
        }, { code, msg ->
            onFailed.invoke(msg)
        })
    }

    /**
     * 删除
     */
    fun delete(@Query("id") id: String,
               onSuccess: (item: Any?) -> Unit,
               onFailed: (msg: String) -> Unit) {
        launchNetRequest({
            // The id goes to the service as given, with no check, so an empty id still sends a
            // request.
            services.delete(id)
        }, { it ->
            onSuccess(it.data)
        }, { code, msg ->
            onFailed.invoke(msg)
        })
    }

}
