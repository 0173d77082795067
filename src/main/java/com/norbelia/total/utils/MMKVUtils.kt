/*
 * Stores values as Gson JSON strings in the default MMKV instance and reads them back by key. It
 * also has helpers that parse JSON arrays into lists.
 */
package com.norbelia.total.utils

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV

object MMKVUtils {

    inline fun <reified T> get(key:String) :T ?{

        val string = MMKV.defaultMMKV().decodeString(key)
        // A missing or empty value yields null without calling Gson.
        return if (string?.isNotEmpty() == true) Gson().fromJson(string, object:
            TypeToken<T>(){}.type) as T else null
    }

    fun put(key: String, any: Any?) {
        val toJson = Gson().toJson(any)
        MMKV.defaultMMKV().encode(key,toJson)
    }

    fun <T> getObjectList(s: String?, c: Class<T>?): List<T?> {
        val result: MutableList<T?> = ArrayList<T?>()

        try {
            val gson = Gson()
            val array = JsonParser.parseString(s).asJsonArray
            for (element in array) {
                result.add(gson.fromJson(element, c))
            }
        } catch (e: java.lang.Exception) {
            // Errors are only printed, so a failure partway through returns the elements parsed
            // before it.
            e.printStackTrace()
        }

        return result
    }

    inline fun  <reified  T> getList(key: String):List<T>{
        val json= MMKV.defaultMMKV().decodeString(key)
        // A missing key gives Gson null input, which Gson returns as null, so the result falls
        // back to an empty list.
        return Gson().fromJson(json, object:TypeToken<List<T>>(){}.type) ?: emptyList()
    }

}
