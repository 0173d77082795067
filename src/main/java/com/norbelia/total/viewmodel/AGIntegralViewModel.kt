package com.norbelia.total.viewmodel

import com.norbelia.total.repository.AGIntegralRepository
import com.norbelia.total.viewmodel.base.BaseNetViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** Points. Here: merging the device's points into the signed-in account (after a login). */
@HiltViewModel
class AGIntegralViewModel @Inject constructor(val mRepository: AGIntegralRepository) : BaseNetViewModel() {
    /** onMerged runs whether or not the merge went through: the login itself stands. */
    fun merge2V2(onMerged: () -> Unit) {
        launchNetRequest({ mRepository.merge2V2() }, { onMerged() }, { _, _ -> onMerged() })
    }
}
