/*
 * Handles daily weather for a Compose screen. The weather is fetched only after the location
 * permissions are requested and all granted, and the result is published in dailWeather while
 * isAllowPositionStatus tracks the request. The position-based lookup instead hands its result or
 * error message to the caller's callbacks and leaves both state fields untouched. Every request
 * goes through launchNetRequest with a request lambda, a success lambda and an error lambda.
 */
package com.norbelia.total.viewmodel

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.norbelia.total.R
import com.norbelia.total.bean.FreeWeather
import com.norbelia.total.bean.RefreshState
import com.norbelia.total.repository.AGWeatherRepository
import com.norbelia.total.viewmodel.base.BaseNetViewModel
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import dagger.hilt.android.lifecycle.HiltViewModel
import com.norbelia.total.utils.ToastUtils
import com.norbelia.total.permission.PermissionDialogText
import javax.inject.Inject

@HiltViewModel
class AGLiveIndexViewModel @Inject constructor(
    val mRepository: AGWeatherRepository,
) : BaseNetViewModel() {

    val dailWeather: MutableState<FreeWeather?> = mutableStateOf(null)
    /**
     * Starts as a default RefreshState. getDailyWeather sets (true, false) before the request,
     * then replaces it with (false, true) on success or (false, false) on failure, and onDenied
     * also sets (false, false).
     */
    val isAllowPositionStatus: MutableState<RefreshState> = mutableStateOf(RefreshState())
    private fun getDailyWeather() {
        isAllowPositionStatus.value = RefreshState(true, false)
        launchNetRequest({
            mRepository.getDailyWeather()
        }, {
            isAllowPositionStatus.value = RefreshState(false, true)
            dailWeather.value = it.data
        }, { _, message ->
            isAllowPositionStatus.value = RefreshState(false, false)
            ToastUtils.show(message)
        })
    }

    fun getDailyWeatherByPosition(
        latitude: String,
        longitude: String,
        onSuccess: (FreeWeather?) -> Unit,
        onError: (String) -> Unit,
    ) {
        launchNetRequest({
            mRepository.getDailyWeatherByPosition(latitude, longitude)
        }, {
            onSuccess(it.data)
        }, { _, message -> onError(message) })
    }

    fun initPermission(context: Context) {
        XXPermissions.with(context)
            .permission(
                Permission.ACCESS_FINE_LOCATION,
                Permission.ACCESS_COARSE_LOCATION,
            )
            .interceptor(
                PermissionDialogText(
                    context.getString(R.string.location_permission_description),
                    context.getString(R.string.location_permission_description)
                )
            )
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    // A partial grant returns here with no toast and no fetch, so
                    // isAllowPositionStatus keeps whatever value it had before.
                    if (!allGranted) {
                        return
                    }
                    getDailyWeather()
                }

                override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                    isAllowPositionStatus.value = RefreshState(false, false)
                    ToastUtils.show(R.string.location_permission_denied)
                }
            })

    }
}
