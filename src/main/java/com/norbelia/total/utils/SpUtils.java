/*
 * Static getters and setters for booleans and strings in the default MMKV store; the numbered put
 * variants call the plain ones.
 */
package com.norbelia.total.utils;

import com.tencent.mmkv.MMKV;

/** Settings kept in the default MMKV store. */
public class SpUtils {
    public static boolean getBoolean(String key, boolean defValue) {
        // getBoolean and getString come from MMKV's SharedPreferences interface and return
        // defValue when the key is absent.
        return MMKV.defaultMMKV().getBoolean(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return MMKV.defaultMMKV().getString(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        MMKV.defaultMMKV().encode(key, value);
    }

    public static void putBoolean2(String key, boolean value) {
        putBoolean(key, value);
    }

    public static void putString(String key, String value) {
        MMKV.defaultMMKV().encode(key, value);
    }

    public static void putString2(String key, String value) {
        putString(key, value);
    }
}
