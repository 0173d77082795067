/*
 * Wraps four VideoWallpaperServices calls (password login, key login, registration and third-party
 * registration) behind plain callbacks. Each method gives launchNetRequest from BaseNetViewModel
 * three lambdas: the service call, a success handler that forwards only the response's data, and a
 * failure handler that drops the Int code and forwards only the message. The injected service is
 * the only state the methods share.
 */
package com.zennelor.videowallpaper.viewmodel

import api.VideoWallpaperServices
import com.norbelia.total.viewmodel.base.BaseNetViewModel

class LoginViewModel(
    private val mVideoWallpaperServices: VideoWallpaperServices,
) : BaseNetViewModel() {
    fun login(
        username: String,
        password: String,
        onSuccess: (Any?) -> Unit,
        onFailed: (String) -> Unit,
    ) {
        // The service call is wrapped in a lambda rather than made here, so launchNetRequest
        // decides when it runs; onSuccess is typed Any?, so it accepts whatever data holds,
        // including null.
        launchNetRequest(
            { mVideoWallpaperServices.login(username, password) },
            { onSuccess(it.data) },
            { _: Int, msg: String -> onFailed(msg) },
        )
    }

    fun loginByKey(
        keyType: String,
        userId: String,
        onSuccess: (Any?) -> Unit,
        onFailed: (String) -> Unit,
    ) {
        launchNetRequest(
            { mVideoWallpaperServices.loginByKey(keyType, userId) },
            { onSuccess(it.data) },
            { _: Int, msg: String -> onFailed(msg) },
        )
    }

    fun register(
        username: String,
        email: String,
        password: String,
        onSuccess: (Any?) -> Unit,
        onFailed: (String) -> Unit,
    ) {
        launchNetRequest(
            { mVideoWallpaperServices.register(username, email, password) },
            { onSuccess(it.data) },
            { _: Int, msg: String -> onFailed(msg) },
        )
    }

    fun registerThirdParty(
        userIcon: String,
        nickName: String,
        key: String,
        keyType: String,
        bindType: String,
        username: String,
        email: String,
        password: String,
        onSuccess: (Any?) -> Unit,
        onFailed: (String) -> Unit,
    ) {
        launchNetRequest(
            {
                // Arguments are positional, so this order must match the service method's
                // parameters; swapping two String arguments such as username and nickName would
                // still compile.
                mVideoWallpaperServices.registerThirdParty(
                    userIcon,
                    nickName,
                    key,
                    keyType,
                    bindType,
                    username,
                    email,
                    password,
                )
            },
            { onSuccess(it.data) },
            { _: Int, msg: String -> onFailed(msg) },
        )
    }
}
