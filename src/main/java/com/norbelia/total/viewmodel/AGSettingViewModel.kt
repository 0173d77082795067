/*
 * Sends user feedback through the repository inside launchNetRequest, passing a success callback
 * that ignores the response and a failure callback that keeps only the message text.
 */
package com.norbelia.total.viewmodel

import com.norbelia.total.repository.AGRepository
import com.norbelia.total.viewmodel.base.BaseNetViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class AGSettingViewModel @Inject constructor(
    val mAGRepository: AGRepository
) : BaseNetViewModel() {

    fun feedBack(
        packageName: String,
        content: String,
        contact: String,
        appName: String,
        model: String,
        appVersion: String,
        androidVersion: String,
        deviceUniqueId: String,
        onSuccess: () -> Unit,
        onFailed: (String) -> Unit
    ) {
        // The first lambda runs the request; on failure the first callback argument is dropped and
        // only msg reaches the caller.
        launchNetRequest(
            {
                mAGRepository.feedBack(
                    packageName, content, contact, appName, model,
                    appVersion, androidVersion, deviceUniqueId
                )
            },
            { onSuccess() },
            { _, msg -> onFailed(msg) }
        )
    }
}
