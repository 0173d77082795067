/*
 * Keeps the login in MMKV's default store under username and userId. saveUser writes both, and
 * isLoggedIn needs both to be non-empty. logout clears only username, which is enough to make
 * isLoggedIn false.
 */
package com.zennelor.videowallpaper.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.zennelor.videowallpaper.activity.login.LoginActivity;
import com.tencent.mmkv.MMKV;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSession {

    // 获取用户名
    public static String getUsername() {
        return MMKV.defaultMMKV().getString("username", "");
    }

    // 获取用户ID
    // 在保存用户信息时会从 JSON 中解析并存入
    public static String getUserId() {
        return MMKV.defaultMMKV().getString("userId", "");
    }

    // 用户跳转到登录页
    public static void goToLogin(Context context) {
        // No FLAG_ACTIVITY_NEW_TASK is added, so context should be an Activity.
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    // 判断用户是否登录
    public static boolean isLoggedIn() {
        String username = MMKV.defaultMMKV().getString("username", "");
        String userId = MMKV.defaultMMKV().getString("userId", "");
        return !TextUtils.isEmpty(username) && !TextUtils.isEmpty(userId);
    }

    // 退出登录 (as MainActivity's logout: the stored username is cleared)
    public static void logout() {
        MMKV.defaultMMKV().putString("username", "");
    }

    // 保存用户信息
    public static void saveUser(String userJson, String username) {
        // username is stored before parsing. Unparsable JSON, or JSON without a userId string,
        // leaves the new username next to the userId saved earlier, and that earlier id still
        // makes isLoggedIn true.
        MMKV.defaultMMKV().putString("username", username);
        try {
            JSONObject userObj = new JSONObject(userJson);
            String userId = userObj.getString("userId");
            MMKV.defaultMMKV().putString("userId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
