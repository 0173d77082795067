/*
 * Answers feature questions from admin parameters stored as JSON in MMKV under "ag_net_params".
 * setParams writes the value through MMKVUtils, and getNetWorkParams decodes it with Gson on each
 * call, so every check sees the latest stored copy and null when nothing is stored. The ad checks
 * look only at whether the GroMore or Pangolin ids are non-empty.
 */
package com.norbelia.total.utils

import com.norbelia.total.AGBase
import com.norbelia.total.ads.GroMoreAds
import com.norbelia.total.ads.PangolinAds
import com.norbelia.total.bean.AdminParams
import com.google.gson.Gson
import com.tencent.mmkv.MMKV

object AnGuoParams {
    /**
     *
     * 网络参数中是否有包含key的项
     *
     * @param key
     */
    fun getNetParamsByParams(key: String): Boolean {
        val netWorkParams = getNetWorkParams()
        val params = netWorkParams?.params ?: ""
        // params is a "|"-separated list matched by substring: with "abc|def", key "bc" returns
        // true.
        val paramsList = params.split("|")
        paramsList.forEach {
            if (it.contains(key)) {
                return true
            }
        }
        return false
    }

    fun canUseAdConfig(): Boolean {
        return canUseGroMore() || canUsePangolin()
    }

    fun canUseGroMore(): Boolean {
        return !GroMoreAds.getOpenUnitId().isNullOrEmpty()
    }

    fun canUsePangolin(): Boolean {
        return !PangolinAds.getPangolinAppId().isNullOrEmpty()
    }

    fun getNetParamsByAlias(): Boolean {
        val netWorkParams = getNetWorkParams()
        val params = netWorkParams?.alias ?: ""
        val paramsList = params.split("|")
            return if (paramsList.isNotEmpty()) {
                // Unlike the params check, the channel must equal one alias exactly.
                paramsList.contains(UmUtils.getUmChannel())
            } else {
                false
            }
    }


    fun <T> getNetParamsByJson(clazz: Class<T>): T {
        val netWorkParams = getNetWorkParams()
        val jsonData = netWorkParams?.json_params
        val gson = Gson()
        val targe = gson.fromJson(jsonData, clazz)
        return targe
    }

    /** Kotlin callers read the params as a property (the getter keeps another JVM name). */
    val netWorkParams: AdminParams?
        @JvmName("netWorkParamsValue") get() = getNetWorkParams()

    fun getNetWorkParams(): AdminParams? {
        val netParamsValue = MMKV.defaultMMKV().decodeString("ag_net_params")

        return if (netParamsValue.isNullOrEmpty()) {
            null
        } else {
            Gson().fromJson(netParamsValue, AdminParams::class.java)
        }
    }

     fun isServiceVersion(): Boolean {
         val netWorkParams =
             getNetWorkParams()

         // The stored version code is compared as text with the app's code, and both it and the
         // version name must match for true.
         val codeVersion =
             netWorkParams?.version_code == AppUtils.getVersionCode(AGBase.mContext).toString()
         val nameVersion =
             getNetWorkParams()?.version_name == AppUtils.getVersionName(AGBase.mContext)

         return codeVersion && nameVersion
     }

    fun setParams(adminParams: AdminParams) {

        MMKVUtils.put("ag_net_params", adminParams)
    }
}
