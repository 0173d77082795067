/*
 * Loads a page of a developer's other apps into listData and shows the activity's loading
 * indicator while the request runs. Each call takes a new number, so a success callback from an
 * older call is ignored. On an error the indicator is dismissed and the message is shown as a
 * toast.
 */
package com.norbelia.total.viewmodel

import androidx.lifecycle.MutableLiveData
import com.norbelia.total.activity.base.AGBaseActivity
import com.norbelia.total.bean.AdminParams
import com.norbelia.total.repository.AGMarketRepository
import com.norbelia.total.utils.ToastUtils
import com.norbelia.total.viewmodel.base.BaseNetViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class AGAppMarketViewModel @Inject constructor(val mRepository: AGMarketRepository) :
    BaseNetViewModel() {

    val listData = MutableLiveData<List<AdminParams>>()

    /** Only the answer to the latest request is shown: an earlier one (an earlier search) is dropped. */
    private var latestRequest = 0

    fun getDevelopOtherApps(agBaseActivity: AGBaseActivity, name: String, page: Int, size: Int = 15) {
        // For example, the third call gets 3. If a fourth call starts before the third call's
        // result arrives, the check below skips the third call's result.
        val request = ++latestRequest
        agBaseActivity.showLoading()
        launchNetRequest({
            mRepository.getDevelopOtherApps(name, page, size)
        }, {
            if (request != latestRequest) return@launchNetRequest
            agBaseActivity.dismissLoading()
            val data = it.data
            // Hide the app that is currently running from the list
            data.removeIf { adminParams ->
                adminParams.package_name == agBaseActivity.packageName
            }
            // This publishes the same list that was filtered above, so observers get it without
            // the running app's entry.
            listData.value = it.data
        }, { _, s ->
            agBaseActivity.dismissLoading()
            ToastUtils.show(s)
        })
    }

}
