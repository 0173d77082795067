/*
 * Starts network fetches and stores their results in local caches: admin parameters, the logged-in
 * user's info, a points total, and a one-time points merge. Each fetch hands
 * NetRequestHelper.request a call lambda and a success lambda, and the success lambda casts the
 * response's data to the expected bean before saving it. initAll starts three of these in order.
 */
package com.norbelia.total.net

import android.content.Context
import com.norbelia.total.bean.AGV2UserInfo
import com.norbelia.total.bean.AdminParams
import com.norbelia.total.bean.IntegralTotal
import com.norbelia.total.net.api.BaseApi
import com.norbelia.total.utils.AccountManager
import com.norbelia.total.utils.AdminParamsCache
import com.norbelia.total.utils.IntegralCache
import com.norbelia.total.utils.LogUtils
import com.norbelia.total.utils.NetRequestHelper
import com.tencent.mmkv.MMKV
import config.NetworkSwitch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object JustOneNet {
    private const val TAG = "JustOneNet"

    /**
     * Unlike the other fetches, this one runs whether or not NetworkSwitch is enabled.
     */
    fun initNetWorkParams() {
        val agaPi = BaseApi.getAGAPi()
        NetRequestHelper.request({ agaPi.netWorkParams() },
            {
                AdminParamsCache.save(it.data as AdminParams?)
            })
    }

    fun initUserInfo(onSuccess: () -> Unit = { }) {
        if (NetworkSwitch.isEnabled()) {
            val v2UserApi = BaseApi.v2UserAPi
            if (AccountManager.isLoggedIn()) {
                NetRequestHelper.request({ v2UserApi.getUserInfo() },
                    {
                        AccountManager.saveUserInfo(it.data as AGV2UserInfo)
                        // Called only after the new info is saved, so the callback sees the fresh
                        // account data.
                        onSuccess()
                    })
            }
        }
    }

    fun initIntegralInfo(context: Context) {
        if (NetworkSwitch.isEnabled()) {
            val agIntegralApi = BaseApi.getAGIntegralApi()
            NetRequestHelper.request({ agIntegralApi.integralRank() },
                {
                    val integralTotal = it.data as IntegralTotal
                    IntegralCache.setTotalFraction(integralTotal.total_fraction)
                })
        }
    }

    fun initAll() {
        initNetWorkParams()
        initUserInfo()
        mergeIntegralInfo()
    }

    fun logV2(hm: HashMap<String, Any>) {
        val logApi = BaseApi.getLogApi()
        // Runs on the IO dispatcher without returning a Job, so the caller cannot wait for it or
        // cancel it. Failures are only logged and never reach the caller.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                logApi.log(hm)
                LogUtils.info(TAG, "Crash log sent successfully")
            } catch (e: Exception) {
                LogUtils.error(TAG, "Error sending crash log", e)
            }
        }
    }

    fun mergeIntegralInfo() {
        if (NetworkSwitch.isEnabled() && AccountManager.isLoggedIn()) {
            val agIntegralApi = BaseApi.getAGIntegralApi()
            // The flag is written only in the success callback, so a failed merge is tried again
            // on the next call. Once a merge succeeds, later calls skip it.
            val use = MMKV.defaultMMKV().decodeBool("v2MergeIntegral2", false)
            if (!use) {
                NetRequestHelper.request({ agIntegralApi.merge2V2() }, {
                    MMKV.defaultMMKV().encode("v2MergeIntegral2", true)
                })
            }
        }
    }
}
