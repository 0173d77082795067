package com.norbelia.total.viewmodel

import android.Manifest
import android.content.Context
import androidx.lifecycle.a0_2
import ch.p_2
import com.norbelia.total.R
import com.norbelia.total.activity.AGPersonalInformationActivity
import com.norbelia.total.bean.AGV2UserInfo
import com.norbelia.total.bean.TokenManager
import com.norbelia.total.image.compat.Gallery
import com.norbelia.total.image.material.activity.MaterialGalleryActivity
import com.norbelia.total.image.utils.GalleryUtils
import com.norbelia.total.repository.AGUserRepository
import com.norbelia.total.utils.AccountManager
import com.norbelia.total.utils.LogUtils
import com.norbelia.total.utils.LogoutUtils
import com.norbelia.total.viewmodel.base.BaseNetViewModel
import com.hjq.permissions.XXPermissions
import d.b_2
import dagger.hilt.android.lifecycle.HiltViewModel
import eb.g_2
import javax.inject.Inject

@HiltViewModel
class AGUserViewModel @Inject constructor(
    private val mRepository: AGUserRepository
) : BaseNetViewModel() {

    private val TAG = "AGUserViewModel"

    val _userLiveData = a0_2<AGV2UserInfo?>()
    val userLiveData = _userLiveData


    init {
        // Seeds the observable with the locally stored profile, so observers have data before any
        // network request; getUserInfo later replaces it.
        setUserInfo(AccountManager.getUserInfo())
    }

    private fun setUserInfo(userInfo: AGV2UserInfo?) {
        _userLiveData.p(userInfo)
    }

    /**
     * 修改头像
     */
    fun changeAvatar(
        key: String,
    ) {

        // After the server accepts the new avatar key, the profile is fetched again so the
        // published user shows the change.
        launchNetRequest(
            block = {
                mRepository.changeAvatar(
                    key
                )
            },
            success = {
                getUserInfo()
            }
        )

    }


    fun getUserInfo(
        onSuccess: (AGV2UserInfo) -> Unit = {}
    ) {
        // Without a token there is no user to fetch, so no request is made and onSuccess is never
        // called.
        if (TokenManager.token.isEmpty()) {
            LogUtils.log("没登录，调用也没有什么结果哦")
            return
        }

        // The profile is both published and persisted, so refreshUserInfo and new instances see
        // it. Failures are ignored and the current value stays.
        launchNetRequest(
            block = { mRepository.userInfo() },
            success = {
                setUserInfo(it.data)
                AccountManager.saveUserInfo(it.data)
                onSuccess(it.data)
            },
            failure = { _, _ ->
            }
        )
    }

    /**
     * 注销登录
     */
    fun logout(context: Context) {
        // Local user state is cleared whether or not the server call succeeds;
        // LogoutUtils.onLogout runs only on success.
        launchNetRequest(
            block = {
                mRepository.logout()
            },
            success = {
                setUserInfo(null)
                AccountManager.clearUserInfo()
                LogoutUtils.onLogout(context)
            },
            failure = { _, _ ->
                setUserInfo(null)
                AccountManager.clearUserInfo()
            }
        )
    }

    fun onChangeAvatarClick(
        galleryLauncher: b_2,
        activity: AGPersonalInformationActivity
    ) {
        XXPermissions.with(activity)
            .permission(
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.CAMERA
            )
            .c(g_2(
                activity.getString(R.string.G),
                activity.getString(R.string.G)
            ))
            .request { _: MutableList<String?>?, allGranted: Boolean ->
                if (allGranted) {
                    // The gallery opens only when both permissions are granted; its result comes
                    // back through galleryLauncher.
                    Gallery.startGallery(
                        activity,
                        GalleryUtils.createGalleryConfigs(activity, false, 1, true),
                        GalleryUtils.createMaterialGalleryConfig(
                            activity, R.string.N
                        ),
                        MaterialGalleryActivity::class.java,
                        galleryLauncher
                    )

                } else {
                    p_2.n(R.string.A3)
                    XXPermissions.q(activity, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA)
                }
            }
    }

    /**
     * Re-reads the stored profile without a network call.
     */
    fun refreshUserInfo() {
        setUserInfo(AccountManager.getUserInfo())
    }

}
