/*
 * Offers one username check through VideoWallpaperServices via launchNetRequest, passing the
 * response's data to onSuccess and, on failure, only the message without the Int code to onFailed.
 */
package com.zennelor.videowallpaper.viewmodel

import api.VideoWallpaperServices
import com.norbelia.total.viewmodel.base.BaseNetViewModel

class MainViewModel(
    private val mVideoWallpaperServices: VideoWallpaperServices,
) : BaseNetViewModel() {
    fun checkUsername(
        username: String,
        onSuccess: (Any?) -> Unit,
        onFailed: (String) -> Unit,
    ) {
        launchNetRequest(
            { mVideoWallpaperServices.checkUsername(username) },
            { onSuccess(it.data) },
            { _: Int, msg: String -> onFailed(msg) },
        )
    }
}
