/*
 * Sends an account-deletion request through VideoWallpaperServices and reports the result by
 * callback. deleteAccount hands the call to launchNetRequest from BaseNetViewModel. Success calls
 * onSuccess, and failure passes only the message on to onFailed, dropping the first argument.
 */
package com.zennelor.videowallpaper.viewmodel

import com.zennelor.videowallpaper.api.VideoWallpaperServices
import com.norbelia.total.viewmodel.base.BaseNetViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class DestoryViewModel @Inject constructor(
    private val mVideoWallpaperServices: VideoWallpaperServices,
) : BaseNetViewModel() {

    fun deleteAccount(
        username: String,
        onSuccess: () -> Unit,
        onFailed: (String) -> Unit
    ) {
        launchNetRequest(
            { mVideoWallpaperServices.destroyAccount(username) },
            { onSuccess() },
            { _, msg -> onFailed(msg) }
        )
    }

}
