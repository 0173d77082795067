/*
 * Converts between objects and JSON with Gson, mostly through getJsonInit. The reified inline
 * helpers capture the full target type in a TypeToken, and fromJson and mapToBean convert by going
 * through a JSON string. isJSON checks a string by trying to parse it with org.json.
 */
package com.norbelia.total.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import org.json.JSONObject
import java.util.LinkedList

/**
 * 描述:Json 转换工具
 */
object GsonUtils {
    /**
     * Builds a new Gson on each call; serializeNulls writes null fields as JSON null instead of
     * leaving them out.
     */
    fun getJsonInit(): Gson {
        return GsonBuilder()
            .serializeNulls()
            .create()
    }

    /***
     * JavaBean转换成json
     * @param obj
     * @return
     */
    fun <T> beanToJson(obj: T): String {
        return getJsonInit().toJson(obj)
    }

    /***
     * 将jsonString 转化为 javabean
     * @param str
     * @return
     */
    inline fun <reified T : Any> strToBean(str: String): T {
        val gson = getJsonInit()
        // The anonymous TypeToken subclass keeps the reified T with its generic arguments, such as
        // List<Foo>, so nested items become Foo.
        return gson.fromJson(str, object : TypeToken<T>() {}.type)
    }

    inline fun <reified T> fromJson(json: Any?): T {
        val gson = getJsonInit()
        val jsonString = gson.toJson(json)
        // Writing to a JSON string and reading it back turns any object, such as a map, into T.
        return gson.fromJson(jsonString, object : TypeToken<T>() {}.type)
    }

    /**
     * 判断是否是json数据
     */
    fun isJSON(str: String): Boolean {
        var result = false
        try {
            // Only a JSON object passes; an array such as "[1]" throws and gives false.
            JSONObject(str)
            result = true
        } catch (e: Exception) {
        }
        return result
    }

    inline fun <reified T> mapToBean(map: Map<String, Any>) :T{
        val gson = getJsonInit()
        val jsonString = gson.toJson(map)
        return gson.fromJson(jsonString, object : TypeToken<T>() {}.type)
    }

    /**
     * 将列表转换为json数组
     */
    fun <T : Any> getJsonByListBean(value: ArrayList<T>): String {
        val listType = object : TypeToken<List<Any>>() {}.type
        val list: MutableList<T> = LinkedList()
        list.addAll(value)
        // Plain Gson() leaves null fields out, unlike getJsonInit.
        return Gson().toJson(list, listType)
    }
}
