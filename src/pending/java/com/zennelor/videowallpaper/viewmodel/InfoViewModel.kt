/*
 * Fetches the basic info through fetchInfo, run inside BaseNetViewModel's launchNetRequest. It
 * passes the response's data field to onSuccess and only the message to onFailed.
 */
package com.zennelor.videowallpaper.viewmodel

import api.VideoWallpaperServices
import com.norbelia.total.viewmodel.base.BaseNetViewModel
import javax.inject.Inject

class InfoViewModel @Inject constructor(
    private val mVideoWallpaperServices:
    VideoWallpaperServices
) : BaseNetViewModel() {

    //加载基本信息
    fun loadInfo(
        onSuccess: (Any?) -> Unit,
        onFailed: (msg: String?) -> Unit
    ) {
        // The error code is dropped, so callers cannot tell failures apart by code.
        launchNetRequest(
            requestBlock = {
                mVideoWallpaperServices.fetchInfo()

            },
            successBlock = {
                onSuccess.invoke(
                    it.data
                )
            },

            errorBlock = { code, msg ->
                onFailed.invoke(msg)
            },
        )
    }


}
