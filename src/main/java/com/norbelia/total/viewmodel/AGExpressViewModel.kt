/*
 * Fetches one parcel's tracking through the repository and passes the response data, or the error
 * message, to the caller's lambdas.
 */
package com.norbelia.total.viewmodel

import com.norbelia.total.bean.Express
import com.norbelia.total.repository.AGExpressRepository
import com.norbelia.total.viewmodel.base.BaseNetViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** A parcel's tracking steps. */
@HiltViewModel
class AGExpressViewModel @Inject constructor(val mRepository: AGExpressRepository) : BaseNetViewModel() {
    fun getExpress(shipperCode: String, logisticCode: String, onSuccess: (Express) -> Unit, onError: (String) -> Unit) {
        // The error's first argument is dropped, so only the message reaches onError.
        launchNetRequest({ mRepository.getExpress(shipperCode, logisticCode) }, { onSuccess(it.data) }, { _, s -> onError(s) })
    }
}
