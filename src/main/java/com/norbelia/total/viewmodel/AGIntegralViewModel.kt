/*
 * Screens read the balance and the VIP terms directly from two Compose states. Every call that
 * changes points (adding, spending, buying VIP) starts getIntegral again before running its own
 * success callback, so the state and the local cache follow the server. getIntegral and
 * getVipGoods pass no error handler to launchNetRequest.
 */
package com.norbelia.total.viewmodel

import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import com.norbelia.total.bean.IntegralHistory
import com.norbelia.total.bean.VipExchangeGoods
import com.norbelia.total.repository.AGIntegralRepository
import com.norbelia.total.utils.IntegralUtils
import com.norbelia.total.viewmodel.base.BaseNetViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** Points: the total, the history pages, adding and spending, VIP for points, the v1->v2 merge. */
@HiltViewModel
class AGIntegralViewModel @Inject constructor(
    val mRepository: AGIntegralRepository
) : BaseNetViewModel() {
    /** The total from the latest integral/getInfo answer (0 until it arrives). */
    val mIntegralTotal = mutableLongStateOf(0L)

    /** The VIP terms points can buy (empty until they load). */
    val vipGoods = mutableStateOf<List<VipExchangeGoods>>(emptyList())

    /** Loads the total and keeps it in the local cache (IntegralUtils) too. */
    fun getIntegral() {
        launchNetRequest({ mRepository.integralInfo() }, {
            mIntegralTotal.longValue = it.data.total_fraction
            IntegralUtils.saveIntegral(it.data.total_fraction)
        })
    }

    fun getIntegralHistoryList(
        page: Int,
        onResult: (List<IntegralHistory>) -> Unit,
        onFailure: (String) -> Unit
    ) {
        // Each history page holds PAGE_SIZE (10) entries, and page goes to the server unchanged.
        launchNetRequest({ mRepository.historyList(page, PAGE_SIZE) }, {
            onResult(it.data)
        }, { _, msg -> onFailure(msg) })
    }

    fun integralAdd(fraction: Long, subject: String, onSuccess: () -> Unit, onError: (String) -> Unit) {
        launchNetRequest({ mRepository.integralAdd(fraction, subject) }, {
            // getIntegral only starts a new request, so onSuccess runs before the refreshed total
            // arrives. integralReduce and exchangeVip behave the same way.
            getIntegral()
            onSuccess()
        }, { _, msg -> onError(msg) })
    }

    fun integralReduce(fraction: Long, subject: String, onSuccess: () -> Unit, onError: (String) -> Unit) {
        launchNetRequest({ mRepository.integralReduce(fraction, subject) }, {
            getIntegral()
            onSuccess()
        }, { _, msg -> onError(msg) })
    }

    fun getVipGoods() {
        // Each answer replaces the whole list.
        launchNetRequest({ mRepository.vipGoods() }, { vipGoods.value = it.data })
    }

    /** Buys a VIP term with points; the server checks the points and grants the VIP. */
    fun exchangeVip(goods: VipExchangeGoods, onSuccess: () -> Unit, onError: (String) -> Unit) {
        launchNetRequest({ mRepository.exchangeVip(goods.id) }, {
            getIntegral()
            onSuccess()
        }, { _, msg -> onError(msg) })
    }

    /** Moves this device's points (v1) to the signed-in user (v2); [callback] runs either way. */
    fun merge2V2(callback: () -> Unit) {
        // A failure's code and message are dropped, so the caller can't tell a failed merge from a
        // completed one.
        launchNetRequest({ mRepository.merge2V2() }, { callback() }, { _, _ -> callback() })
    }

    companion object {
        const val PAGE_SIZE = 10
    }
}
