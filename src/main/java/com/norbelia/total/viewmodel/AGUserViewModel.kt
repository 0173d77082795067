/*
 * Holds the signed-in user's profile for screens and keeps it in step with the server and the
 * local account store. It starts from the stored copy. Avatar changes, profile fetches and logout
 * go through launchNetRequest, and their results are written to both _userLiveData and
 * AccountManager. After an avatar upload the profile is fetched again, so observers see the new
 * avatar only once that fetch succeeds.
 */
package com.norbelia.total.viewmodel

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.MutableLiveData
import com.norbelia.total.activity.AGPersonalInformationActivity
import com.norbelia.total.bean.AGV2UserInfo
import com.norbelia.total.bean.TokenManager
import com.norbelia.total.repository.AGUserRepository
import com.norbelia.total.utils.AccountManager
import com.norbelia.total.utils.LogUtils
import com.norbelia.total.utils.LogoutUtils
import com.norbelia.total.viewmodel.base.BaseNetViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class AGUserViewModel @Inject constructor(
    private val mRepository: AGUserRepository
) : BaseNetViewModel() {

    private val TAG = "AGUserViewModel"

    val _userLiveData = MutableLiveData<AGV2UserInfo?>()
    /**
     * This is the same object as _userLiveData, not a read-only view, so outside code can also set
     * it.
     */
    val userLiveData = _userLiveData


    init {
        // Observers get a value, possibly null, before any network call.
        setUserInfo(AccountManager.getUserInfo())
    }

    private fun setUserInfo(userInfo: AGV2UserInfo?) {
        _userLiveData.value = userInfo
    }

    /**
     * 修改头像
     */
    fun changeAvatar(
        key: String,
    ) {

        launchNetRequest(
            {
                mRepository.changeAvatar(
                    key
                )
            },
            {
                getUserInfo()
            }
        )

    }


    fun getUserInfo(
        onSuccess: (AGV2UserInfo) -> Unit = {}
    ) {
        // With no token, no request is made, onSuccess never runs and the current value stays.
        if (TokenManager.token.isEmpty()) {
            LogUtils.log("没登录，调用也没有什么结果哦")
            return
        }

        // Failures are ignored, so the last known profile is kept.
        launchNetRequest(
            { mRepository.userInfo() },
            {
                setUserInfo(it.data)
                AccountManager.saveUserInfo(it.data)
                onSuccess(it.data)
            },
            { _, _ ->
            }
        )
    }

    /**
     * 注销登录
     */
    fun logout(context: Context) {
        // Local user data is cleared even if the request fails, but LogoutUtils.onLogout runs only
        // on success.
        launchNetRequest(
            {
                mRepository.logout()
            },
            {
                setUserInfo(null)
                AccountManager.clearUserInfo()
                LogoutUtils.onLogout(context)
            },
            { _, _ ->
                setUserInfo(null)
                AccountManager.clearUserInfo()
            }
        )
    }

    fun onChangeAvatarClick(
        galleryLauncher: ActivityResultLauncher<String>,
        activity: AGPersonalInformationActivity
    ) {
        // The system's image picker stands in for the gallery library (not served here); it needs
        // no storage or camera permission, and its result comes back through galleryLauncher.
        galleryLauncher.launch("image/*")
    }

    /**
     * Reloads the stored copy without a network request.
     */
    fun refreshUserInfo() {
        setUserInfo(AccountManager.getUserInfo())
    }

}
