/*
 * Every read goes to MMKV and nothing is cached. setToken(null) or setToken("") removes the key,
 * after which token reads back as "".
 */
package com.norbelia.total.bean

import com.tencent.mmkv.MMKV

/**
 * The one place where the login token is written (after login) and read (TokenInterceptor sends
 * it; AccountManager clears it on logout). It is kept in MMKV so a login survives a restart.
 */
object TokenManager {
    private const val KEY = "ag_login_token"

    val token: String
        get() = MMKV.defaultMMKV().decodeString(KEY, "") ?: ""

    fun setToken(token: String?) {
        if (token.isNullOrEmpty()) MMKV.defaultMMKV().removeValueForKey(KEY)
        else MMKV.defaultMMKV().encode(KEY, token)
    }
}
