/*
 * Sends art and video-list requests to VideoWallpaperServices through launchNetRequest, passing
 * each request with a success handler and a failure handler. Every failure handler ignores the
 * error code and passes only the message to onFailed. The art calls report back through callbacks.
 * loadVideos gathers pages into one list exposed as videoList, and setVideoList can seed or
 * replace that list.
 */
package com.zennelor.videowallpaper.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.VideoWallpaperServices
import com.norbelia.total.utils.ApiSourceUtils
import com.norbelia.total.viewmodel.base.BaseNetViewModel

class TitokViewModel(private val services: VideoWallpaperServices) : BaseNetViewModel() {

    /**
     * Passes vp before artId to updateArt, and the response body is never read, so onSuccess only
     * signals that the call finished.
     */
    fun loadArt(artId: String, vp: Int,
                onSuccess: () -> Unit,
                onFailed: (msg: String) -> Unit) {
        launchNetRequest({
            services.updateArt(vp, artId)
        }, {
            onSuccess()
        }, { code, msg ->
            onFailed.invoke(msg)
        })
    }

    fun loadArtDetail(artId: String,
                      onSuccess: (item: Any?) -> Unit,
                      onFailed: (msg: String) -> Unit) {
        launchNetRequest({
            services.getArtDetail(artId)
        }, {
            onSuccess(it.data)
        }, { code, msg ->
            onFailed.invoke(msg)
        })
    }

    private val videos = MutableLiveData<ArrayList<Any>>()
    val videoList: LiveData<ArrayList<Any>> = videos

    fun setVideoList(data: ArrayList<Any>) {
        videos.value = data
    }

    fun loadVideos(
        page: Int,
        limit: Int,
        category: String,
        i_like: String,
        v_p: String,
        rank: String,
        search: String,
        onFailed: (msg: String) -> Unit
    ) {
        launchNetRequest({
            // the utility flag decides which of the two list endpoints is queried
            if (ApiSourceUtils.isPrimarySource()) {
                services.getVideoList(page, limit, category, i_like, v_p, rank, search)
            } else {
                services.getVideoListFallback(page, limit, category, i_like, v_p, rank, search)
            }
        }, {
            // Later pages append to whatever list is already held, including one supplied through
            // setVideoList, whose instance is changed in place.
            var value = videos.value
            if (value == null) {
                value = ArrayList()
            }
            // Page 1 starts the list over: if page 1 returns 10 items and page 2 returns another
            // 10, the list holds 20, and loading page 1 again brings it back to 10.
            if (page == 1) {
                value.clear()
            }
            value.addAll(it.data)
            // The same list is assigned back so that observers of videoList see the change.
            videos.value = value
        }, { code, msg ->
            onFailed.invoke(msg)
        })
    }
}
