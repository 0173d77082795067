/*
 * Issues the same fetchPreview request as PrePictureViewModel, passing key and VP through
 * unchanged.
 */
package com.zennelor.videowallpaper.viewmodel

import api.VideoWallpaperServices
import com.norbelia.total.viewmodel.base.BaseNetViewModel
import javax.inject.Inject

/**
 * 壁纸预览 viemodel
 */
class PreviewVideoViewModel @Inject constructor(
    private val mVideoWallpaperServices:
    VideoWallpaperServices
) : BaseNetViewModel() {

    fun loadPreview(
        key: String,
        VP: String,
        onSuccess: (Any?) -> Unit,
        onFailed: (msg: String?) -> Unit
    ) {
        // The response's data field goes to onSuccess; on error only the message, not the code,
        // reaches onFailed.
        launchNetRequest(
            requestBlock = {
                mVideoWallpaperServices.fetchPreview(key = key, vp = VP)
            },
            successBlock = {
                onSuccess.invoke(it.data)
            },
            errorBlock = { code, msg ->
                onFailed.invoke(msg)
            },
        )
    }


}
