/*
 * Loads the currency names into a Compose snapshot list that the UI can observe. The activity's
 * loading indicator stays up until the request succeeds or fails.
 */
package com.norbelia.total.viewmodel

import androidx.compose.runtime.mutableStateListOf
import com.norbelia.total.activity.AGCurrencyActivity
import com.norbelia.total.bean.CurrencyName
import com.norbelia.total.repository.AGCurrencyRepository
import com.norbelia.total.viewmodel.base.BaseNetViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class AGCurrencyViewModel @Inject constructor(
    val mRepository: AGCurrencyRepository
) : BaseNetViewModel() {

    val data = mutableStateListOf<CurrencyName>()

    fun getData(agCurrencyActivity: AGCurrencyActivity) {
        agCurrencyActivity.showLoading()
        launchNetRequest(
            { mRepository.index() },
            {
                agCurrencyActivity.dismissLoading()
                // The results are appended, not replaced, so a second getData call keeps the
                // earlier entries and can repeat them.
                data.addAll(it.data)
            },
            { _, _ ->
                agCurrencyActivity.dismissLoading()
            }
        )
    }
}
