/*
 * Fetches an app's admin params by package name and passes the data, or the error message, to the
 * caller.
 */
package com.norbelia.total.viewmodel

import com.norbelia.total.bean.AdminParams
import com.norbelia.total.repository.AGRepository
import com.norbelia.total.viewmodel.base.BaseNetViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** An app's admin params from the server (release and download of the developer's apps). */
@HiltViewModel
class AGViewModel @Inject constructor(val mRepository: AGRepository) : BaseNetViewModel() {

    fun getNetWorkParams(packageName: String, onSuccess: (AdminParams) -> Unit, onError: (String) -> Unit) {
        launchNetRequest({
            // The package name goes to the repository as given; the response's data is what
            // onSuccess receives.
            mRepository.getNetWorkParams(packageName)
        }, {
            onSuccess(it.data)
        }, { _, message ->
            onError(message)
        })
    }
}
