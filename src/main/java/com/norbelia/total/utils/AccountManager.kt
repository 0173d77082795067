/*
 * Keeps the signed-in state: TokenManager's token decides whether a user is logged in, and the
 * profile is stored as Gson JSON in the default MMKV store under one key.
 */
package com.norbelia.total.utils

import com.google.gson.Gson
import com.norbelia.total.bean.AGV2UserInfo
import com.norbelia.total.bean.TokenManager
import com.tencent.mmkv.MMKV

/**
 * The signed-in account: logged in while TokenManager holds a token; the user's profile is kept
 * next to it. logout() drops both (the server's session-error codes lead here).
 */
object AccountManager {
    private const val KEY_USER = "ag_user_info"

    /**
     * Logged in means the token is non-empty; an empty token counts as signed out.
     */
    @JvmStatic
    fun isLogin(): Boolean = TokenManager.token.isNotEmpty()

    @JvmStatic
    fun isLoggedIn(): Boolean = isLogin()

    @JvmStatic
    fun saveUserInfo(userInfo: AGV2UserInfo) {
        // Each save replaces the whole stored profile with a fresh JSON copy.
        MMKV.defaultMMKV().encode(KEY_USER, Gson().toJson(userInfo))
    }

    @JvmStatic
    fun getUserInfo(): AGV2UserInfo? {
        // When nothing is stored, returns null without parsing.
        val json = MMKV.defaultMMKV().decodeString(KEY_USER) ?: return null
        return Gson().fromJson(json, AGV2UserInfo::class.java)
    }

    @JvmStatic
    fun clearUserInfo() {
        MMKV.defaultMMKV().removeValueForKey(KEY_USER)
    }

    @JvmStatic
    fun logout() {
        // The token is cleared before the profile, so isLogin() is already false while the profile
        // is being removed.
        TokenManager.setToken(null)
        clearUserInfo()
    }
}
