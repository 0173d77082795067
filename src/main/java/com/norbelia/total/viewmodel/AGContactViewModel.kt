/*
 * Fetches the QQ and WeChat contact details for a package name and passes the result to the
 * caller's callbacks rather than keeping it as state.
 */
package com.norbelia.total.viewmodel

import com.norbelia.total.bean.QQWechat
import com.norbelia.total.repository.AGContactRepository
import com.norbelia.total.viewmodel.base.BaseNetViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class AGContactViewModel @Inject constructor(val mRepository: AGContactRepository) :
    BaseNetViewModel() {

    fun getQQAndWechat(
        packageName: String,
        onSuccess: (QQWechat?) -> Unit,
        onError: (String) -> Unit
    ) {
        launchNetRequest({
            mRepository.getQQAndWechat(packageName)
        }, {
            // The data may be null, and it is passed to onSuccess unchanged.
            onSuccess(it.data)
        }, { _, s ->
            onError(s)
        })
    }
}
