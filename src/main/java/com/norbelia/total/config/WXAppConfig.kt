/*
 * Looks up app ids in the stored params JSON each time one is asked for; nothing is cached.
 */
package com.norbelia.total.config

import com.google.gson.JsonParser
import com.tencent.mmkv.MMKV

/**
 * This app's WeChat (and QQ) app ids, from the network params the SDK keeps in MMKV
 * ("ag_net_params", where AGPayUtils reads the WeChat id too). Null while none is set.
 */
object WXAppConfig {
    @JvmStatic
    fun getAppId(): String? = param("pay_wechat_app_id")

    @JvmStatic
    fun getQQAppId(): String? = param("qq_app_id")

    private fun param(name: String): String? {
        val json = MMKV.defaultMMKV().decodeString("ag_net_params") ?: return null
        // Several cases give null through runCatching or ?.: no stored string, text that does not
        // parse, a root that is not an object, an absent key, or a JSON null, whose asString
        // throws.
        return runCatching { JsonParser.parseString(json).asJsonObject.get(name)?.asString }.getOrNull()
    }
}
