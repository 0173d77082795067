/*
 * Converts between objects, JSON text and maps with Gson. Most methods take a fresh Gson from
 * getJsonInit, which writes null fields. The reified inline methods build a TypeToken from the
 * caller's type argument, so generic targets keep their type parameters. isJSON checks text with
 * org.json instead.
 */
package com.norbelia.total.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import org.json.JSONObject
import java.util.LinkedList

/**
 * Describe: GSON数据解析类型类
 */
object JsonUtils {

    fun <T> getJsonByListBean(value: ArrayList<T>): String {
        val type = object : TypeToken<List<T>>() {}.type
        val mList = LinkedList<T>()
        // Copies the elements into a LinkedList before serializing, and leaves the input list
        // unchanged.
        mList.addAll(value)
        val gson = Gson()
        return gson.toJson(mList, type)
    }

    /**
     * 将对象转为Json后再解析成相应的映射对象
     *
     * @param obj    源对象
     * @return 相应的映射对象
     */
    inline fun <reified T> fromJson(obj: Any?): T {
        val gson = getJsonInit()
        // This is a round trip: obj is written to JSON and then read back as T, so a map or bean
        // with matching field names becomes a T.
        return gson.fromJson(gson.toJson(obj), object : TypeToken<T>() {}.type)
    }

    /**
     * 将json字符转化为bean对象
     * @param str  json数据
     * @return 相应的映射对象
     */
    inline fun <reified T> strToBean(str: String): T {
        return getJsonInit().fromJson(str, object : TypeToken<T>() {}.type)
    }

    /**
     * 将bean对象转化为json字符
     * @param obj  Bean对象
     * @return json数据
     */
    fun <T> beanToJson(obj: T): String {
        val type = object : TypeToken<T>() {}.type
        return getJsonInit().toJson(obj, type)
    }

    inline fun <reified T> mapToBean(map: Map<String, Any>): T {
        val gson = getJsonInit()
        return gson.fromJson(gson.toJson(map), object : TypeToken<T>() {}.type)
    }

    /**
     * 获得初始化 Gson 对象
     *
     * @return GSON 对象
     */
    fun getJsonInit(): Gson {
        // Builds a new Gson on every call, and serializeNulls writes null fields as null instead
        // of leaving them out.
        return GsonBuilder()
            .serializeNulls()
            .create()
    }


    fun isJSON(str: String): Boolean {
        try {
            // Only a JSON object passes: an array such as [1] makes the constructor throw, so the
            // method returns false.
            JSONObject(str)
        } catch (e: Exception) {
            return false
        }
        return true

    }
}
