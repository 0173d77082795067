package com.zennelor.videowallpaper.viewmodel

import com.zennelor.videowallpaper.api.VideoWallpaperServices
import com.norbelia.total.viewmodel.base.BaseNetViewModel
import javax.inject.Inject

/**
 * 系统视频列表 viemodel
 */
class LocalVideoViewModel @Inject constructor(
    private val mVideoWallpaperServices:
    VideoWallpaperServices
) : BaseNetViewModel() {


}
