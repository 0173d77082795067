/*
 * Builds a VIP subject line from string resources and stores or reads VIP status as JSON in MMKV
 * under "vip_info". saveVip writes the text that getVipInfo parses, and isVip reads through
 * getVipInfo, giving false when nothing is stored or vip_status is null.
 */
package com.norbelia.total.utils

import android.content.Context

import com.norbelia.total.R
import com.norbelia.total.bean.VIPInfo
import com.tencent.mmkv.MMKV

object AGVipUtils {

    fun getSubject(context: Context, dayCount: Int, tips: String): String {
        // dayCount 1 to 5 picks a resource appended to tips after a dash; every branch, the
        // fallback included, then gets "vip " and the contacts string.
        return when (dayCount) {
            1 -> {
                tips + "-${context.resources.getString(R.string.radio_vip_price_1)}"
            }
            2 -> {
                tips + "-${context.resources.getString(R.string.radio_vip_price_2)}"
            }
            3 -> {
                tips + "-${context.resources.getString(R.string.radio_vip_price_3)}"
            }

            4 -> {
                tips + "-${context.resources.getString(R.string.radio_vip_price_4)}"
            }
            5 -> {
                tips + "-${context.resources.getString(R.string.one_day)}"
            }
            else -> {
                "没处理的情况"
            }
        } + "vip ${context.resources.getString(R.string.wecaht_qq_contacts)}"
    }

    fun saveVip(vipStatus: VIPInfo) {
        val jsonInit = GsonUtils.getJsonInit()
        // The bean goes through toJson and fromJson with the configured Gson before beanToJson
        // produces the stored text.
        val saveData = GsonUtils.beanToJson(jsonInit.fromJson(jsonInit.toJson(vipStatus), VIPInfo::class.java))
        MMKV.defaultMMKV().encode("vip_info", saveData)
    }

    private fun getVipInfo(): VIPInfo? {
        val jsonData = MMKV.defaultMMKV().decodeString("vip_info", "")

        if (jsonData.isNullOrEmpty()){
            return null
        }
        val be = GsonUtils.getJsonInit().fromJson(jsonData, VIPInfo::class.java)
        return be
    }

    fun isVip():Boolean{
        val vipInfo = getVipInfo()
        val vipStatus = vipInfo?.vip_status?:false
        return vipStatus
    }
}
