/*
 * Sends a username, password and email to the service's resetPassword call through
 * launchNetRequest. On success the response's data reaches onSuccess; on failure the Int code is
 * dropped and only the message reaches onFailed.
 */
package com.zennelor.videowallpaper.viewmodel

import api.VideoWallpaperServices
import com.norbelia.total.viewmodel.base.BaseNetViewModel

class RetrievePasswordViewModel(
    private val mVideoWallpaperServices: VideoWallpaperServices,
) : BaseNetViewModel() {
    fun resetPassword(
        username: String,
        password: String,
        email: String,
        onSuccess: (Any?) -> Unit,
        onFailed: (String) -> Unit,
    ) {
        launchNetRequest(
            { mVideoWallpaperServices.resetPassword(username, password, email) },
            { onSuccess(it.data) },
            { _: Int, msg: String -> onFailed(msg) },
        )
    }
}
