/*
 * Backs a points-withdrawal screen, with Compose state that the UI reads: the user's point total,
 * the last withdrawal check, the Alipay method taken from that check, and a paged withdrawal
 * history. Each network call goes through launchNetRequest, with the request lambda first, a
 * success lambda second, and an optional failure lambda third. After a successful bind or
 * withdraw, refresh reloads both the point total and the check, so the screen shows the new
 * balance and account. withdraw takes the account id from the most recent check, so that check
 * needs to have loaded first.
 */
package com.norbelia.total.viewmodel

import android.content.Context

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf

import com.norbelia.total.bean.WithDrawCheck
import com.norbelia.total.bean.WithDrawMethod
import com.norbelia.total.pagesource.WithdrawHistoryPagingSource
import com.norbelia.total.repository.AGIntegralRepository
import com.norbelia.total.repository.AGWithdrawRepository
import com.norbelia.total.utils.AppUtils
import com.norbelia.total.utils.AccountManager
import com.norbelia.total.viewmodel.base.BaseNetViewModel

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

@HiltViewModel
class AGWithdrawViewModel @Inject constructor(
    val mAGIntegralRepository: AGIntegralRepository,
    val mAGWithdrawRepository: AGWithdrawRepository
) : BaseNetViewModel() {
    /**
     * Only checkPhone sets this: it is true while the check request runs and is reset on both
     * success and failure.
     */
    val showLoading = mutableStateOf(false)
    val mIntegralTotal: MutableState<Long> = mutableLongStateOf(0L)
    val withDrawCheck =
        mutableStateOf<WithDrawCheck?>(null)

    /** The Alipay way of withdrawing among the methods the check offers (null until it loads). */
    val alipayWithDrawMethod: State<WithDrawMethod?> = derivedStateOf {
        // Recomputed whenever withDrawCheck changes; stays null when the check hasn't loaded, has
        // no methods, or has no ALIPAY entry.
        withDrawCheck.value?.methods?.firstOrNull { it.type == WithDrawMethod.ALIPAY }
    }


    /** The user's withdrawal requests, page by page (WithdrawHistoryActivity). */
    val historyList = Pager(PagingConfig(pageSize = 10)) { WithdrawHistoryPagingSource(mAGWithdrawRepository) }
        .flow.cachedIn(viewModelScope)

    /**
     * 是否需要登录
     */
    fun checkNeedLogin(): Boolean {
        // True when no user is logged in; this is the negation of AccountManager.isLogin().
        return !AccountManager.isLogin()
    }
    /**
     * 绑定提现账号
     */
    fun bindAccount(
        appCompatActivity: AppCompatActivity,
        account: String, name: String, way: Int,
        onSuccess: () -> Unit = {}
    ) {
        // Keys are the request field names; way is sent as withdraw_method_id, for example the id
        // of the Alipay method.
        val hashMap = HashMap<String, Any>()
        hashMap["account"] = account
        hashMap["name"] = name
        hashMap["withdraw_method_id"] = way

        launchNetRequest({
            mAGWithdrawRepository.bindAccount(hashMap)
        }, {
            // Reloads the check so that withDrawCheck holds the newly bound account before the
            // caller's onSuccess runs.
            refresh(appCompatActivity)
            onSuccess()
        })
    }
    /**
     * 刷新
     */
    fun refresh(context: Context) {
        getIntegral(context)
        checkPhone()
    }
    /**
     * 获取积分
     */
    fun getIntegral(context: Context) {
        launchNetRequest(
            {
                mAGIntegralRepository.integralRank()
            },
            {
                // The total is taken from the total_fraction field of the integralRank response.
                mIntegralTotal.value = it.data.total_fraction
            }
        )
    }
    /**
     * 检测是否绑定了手机号
     */
    fun checkPhone() {
        showLoading.value = (true)
        launchNetRequest(
            {
                mAGWithdrawRepository.check()
            },
            {
                showLoading.value = (false)
                withDrawCheck.value = it.data
            },
            { code, msg ->
                showLoading.value = (false)
            }
        )
    }
    /**
     * 提现
     */
    fun withdraw(
        appCompatActivity: AppCompatActivity,
        amount: Float,
        onSuccess: () -> Unit = {}
    ) {
        val hashMap = HashMap<String, Any>()
        hashMap["amount"] = amount
        // Falls back to 0 when the check hasn't loaded or has no bound account.
        hashMap["withdraw_account_id"] = withDrawCheck.value?.accounts?.id ?: 0
        hashMap["app_name"] = AppUtils.getAppName(appCompatActivity)
        launchNetRequest({
            mAGWithdrawRepository.withdraw(hashMap)
        }, {
            // Refreshing after a withdraw updates mIntegralTotal to the reduced balance.
            refresh(appCompatActivity)
            onSuccess()
        })
    }
}
