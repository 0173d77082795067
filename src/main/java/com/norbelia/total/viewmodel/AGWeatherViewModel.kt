/*
 * Holds the weather screen's state in Compose MutableState fields: the daily weather fetched after
 * a full location grant, its load status, whether notification permission is held, and a
 * notification toggle persisted in MMKV under WEATHER_OPEN_NOTIFICATION. initViewModel must run
 * first, because it sets the lateinit mContext that initPermission, onCheckedChange and openNoti
 * use. The public fetch methods pass results to callbacks. The private getDailyWeather writes
 * dailyWeather and isAllowPositionStatus itself.
 */
package com.norbelia.total.viewmodel

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.norbelia.total.R
import com.norbelia.total.bean.FreeWeather
import com.norbelia.total.bean.RefreshState
import com.norbelia.total.repository.AGWeatherRepository
import com.norbelia.total.viewmodel.base.BaseNetViewModel
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.tencent.mmkv.MMKV
import dagger.hilt.android.lifecycle.HiltViewModel
import com.norbelia.total.notification.NotifyHelper
import com.norbelia.total.permission.PermissionDialogText
import com.norbelia.total.utils.ToastUtils
import javax.inject.Inject

@HiltViewModel
class AGWeatherViewModel @Inject constructor(
    val mRepository: AGWeatherRepository,
) : BaseNetViewModel() {

    @SuppressLint("StaticFieldLeak")
    lateinit var mContext: Context
    val dailyWeather: MutableState<FreeWeather?> = mutableStateOf(null)
    val isAllowPositionStatus: MutableState<RefreshState> = mutableStateOf(RefreshState())
    val isAgreePermissionNoti = mutableStateOf(false)
    /**
     * Read once at construction and defaults to true when nothing has been stored. After that it
     * changes only through onCheckedChange.
     */
    val isOpenNotificationWeather: MutableState<Boolean> = mutableStateOf(
        MMKV.defaultMMKV()
            .decodeBool("WEATHER_OPEN_NOTIFICATION", true)
    )

    private fun getDailyWeather() {
        // Status runs from (true, false) before the request to (false, true) with the data on
        // success, or to (false, false) with a toast on failure.
        isAllowPositionStatus.value = RefreshState(true, false)
        launchNetRequest({
            mRepository.getDailyWeather()
        }, {
            isAllowPositionStatus.value = RefreshState(false, true)
            dailyWeather.value = it.data
        }, { _, message ->
            isAllowPositionStatus.value = RefreshState(false, false)
            ToastUtils.show(message)
        })
    }

    /** Today's weather by the caller's IP, handed to the caller (AGWeatherActivity). */
    fun getDailyWeather(onSuccess: (FreeWeather) -> Unit, onError: (String) -> Unit) {
        // Unlike the private overload, this one leaves dailyWeather and isAllowPositionStatus
        // unchanged.
        launchNetRequest({ mRepository.getDailyWeather() }, { onSuccess(it.data) }, { _, message -> onError(message) })
    }

    fun getDailyWeatherByPosition(
        latitude: String,
        longitude: String,
        onSuccess: (FreeWeather) -> Unit,
        onError: (String) -> Unit,
    ) {
        launchNetRequest({
            mRepository.getDailyWeatherByPosition(latitude, longitude)
        }, {
            onSuccess(it.data)
        }, { _, message -> onError(message) })
    }

    fun initPermission() {
        XXPermissions.with(mContext)
            .permission(
                Permission.ACCESS_FINE_LOCATION,
                Permission.ACCESS_COARSE_LOCATION,
            )
            .interceptor(
                PermissionDialogText(
                    mContext.getString(R.string.location_permission_description),
                    mContext.getString(R.string.location_permission_description)
                )
            )
            .request { _, allGranted ->
                if (!allGranted) {
                    // Any location permission that is not granted sets the failure status and
                    // skips the fetch.
                    isAllowPositionStatus.value = RefreshState(false, false)
                    ToastUtils.show(R.string.location_permission_denied)
                    return@request
                }

                getDailyWeather()
            }
    }

    fun initViewModel(context: Context) {
        mContext = context
        // Only checks the current notification grant without prompting; openNoti is the method
        // that asks.
        isAgreePermissionNoti.value = XXPermissions.isGranted(
            context,
            Permission.POST_NOTIFICATIONS
        )
    }

    fun onCheckedChange(isOpen: Boolean) {
        // The value is stored before the state changes and before NotifyHelper.update runs, so the
        // persisted setting and the UI state already agree when the update happens.
        MMKV.defaultMMKV().encode("WEATHER_OPEN_NOTIFICATION", isOpen)
        isOpenNotificationWeather.value = isOpen
        NotifyHelper.update(mContext)
    }

    /**
     * Requests POST_NOTIFICATIONS with its own dialog text and copies the callback's allGranted
     * flag into isAgreePermissionNoti.
     */
    fun openNoti() {
        XXPermissions.with(mContext)
            .permission(Permission.POST_NOTIFICATIONS)
            .interceptor(
                PermissionDialogText(
                    R.string.notification_permission_title, R.string.notification_permission_description
                )
            )
            .request { _, allGranted ->
                isAgreePermissionNoti.value = allGranted
            }
    }
}
