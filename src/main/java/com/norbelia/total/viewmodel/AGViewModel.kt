package com.norbelia.total.viewmodel

import com.norbelia.total.bean.AdminParams
import com.norbelia.total.repository.AGRepository
import com.norbelia.total.viewmodel.base.BaseNetViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** The admin server's parameters of an app (AGWeatherActivity's "other weather" offer). */
@HiltViewModel
class AGViewModel @Inject constructor(val mRepository: AGRepository) : BaseNetViewModel() {

    fun getNetWorkParams(
        packageName: String,
        onSuccess: (AdminParams) -> Unit,
        onError: (String) -> Unit
    ) {
        launchNetRequest({ mRepository.getNetWorkParams(packageName) }, { onSuccess(it.data) }, { _, s -> onError(s) })
    }
}
