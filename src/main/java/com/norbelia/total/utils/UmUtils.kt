/*
 * Wraps the Umeng analytics SDK: init reads the app key from manifest metadata and passes it to
 * initPhone, which sets up logging, the SDK and crash capture from the debug flag. The OAID is
 * cached in the default MMKV store, and the channel checks compare the UMENG_CHANNEL metadata
 * value.
 */
package com.norbelia.total.utils

import android.content.Context
import androidx.compose.runtime.internal.StabilityInferred
import com.norbelia.total.AGBase
import com.tencent.mmkv.MMKV
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure

@StabilityInferred(parameters = 0)
object UmUtils {

    fun getAndInitOaid(context: Context?): String? {
        var oaid = MMKV.defaultMMKV().getString("oaid", "")
        // A cached value is returned directly. Otherwise the lookup runs asynchronously, so the
        // first call returns "" and later calls see the cached result once the callback has stored
        // it.
        if (null == oaid || oaid.isEmpty()) {
            // 异步获取 OAID 并缓存，本次先返回空字符串
            UMConfigure.getOaid(context) { result ->
                MMKV.defaultMMKV().putString("oaid", result)
            }
            oaid = ""
        }

        return oaid
    }

    /**
     * 返回渠道信息
     */
    fun getUmChannel(): String? {
        return ManifestUtils.getMetadata(AGBase.mContext, "UMENG_CHANNEL")
    }

    fun init(context: Context?, isDebug: Boolean) {
        val APP_KEY =
            ManifestUtils.getMetadata(context!!, "UMENG_APPKEY")
        val CHANNEL = null
        initPhone(context, APP_KEY, CHANNEL, isDebug)
    }

    fun initPhone(context: Context?, APP_KEY: String?, CHANNEL: String?, isDebug: Boolean) {
        UMConfigure.setLogEnabled(isDebug)
        UMConfigure.init(
            context,
            APP_KEY,
            null,
            UMConfigure.DEVICE_TYPE_PHONE,
            CHANNEL
        )
        MobclickAgent.setCatchUncaughtExceptions(!isDebug)
    }


    fun isHuaWei(): Boolean {
        return "huawei" == getUmChannel()
    }

    fun isVivo(): Boolean {
        return "vivo" == getUmChannel()
    }


}
