/*
 * Models one country entry and keeps a process-wide list of them in the companion object. `load`
 * reads the "code.json" asset and resolves a flag image and a localized name through resources
 * named after each entry's locale. It then sorts the list by pinyin. `getAll` hands out copies of
 * that list, and `destroy` empties it. The list is empty until `load` succeeds. `fromJson`
 * separately rebuilds a single country from a JSON object string.
 */
package com.norbelia.total.country

import android.content.Context
import android.content.res.Resources

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.util.Locale

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Only `pinyin` is a constructor property, so the generated `copy` and `component1` cover only
 * that field. That is why `equals` and `hashCode` are written by hand below.
 */
data class Country(
    var pinyin: String
) {
    var code = 0
    var name: String = ""
    var translate: String = ""
    var locale: String = ""
    /**
     * Holds a mipmap resource id, or 0 when no matching resource exists.
     */
    var flag // flag resource
            = 0

    override fun toString(): String {
        return "Country(pinyin=$pinyin)"
    }


    /**
     * Two countries are equal only when all six fields match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Country

        if (code != other.code) return false
        if (name != other.name) return false
        if (translate != other.translate) return false
        if (pinyin != other.pinyin) return false
        if (locale != other.locale) return false
        if (flag != other.flag) return false

        return true
    }

    /**
     * Hashing on `code` alone stays consistent with `equals`, because equal countries always share
     * a code.
     */
    override fun hashCode(): Int {
        return code
    }


    companion object {
        private val TAG = "Country"
        // Array of countries
        private var countries = ArrayList<Country>()

        /**
         * Loads countries from assets
         */
        @Throws(IOException::class, JSONException::class)
        fun load(ctx: Context) {
            // The list is replaced before reading, so if the asset fails to open the list is left
            // empty.
            countries = ArrayList()

            // Load and convert to string the JSON file
            val inputStream: InputStream = ctx.resources.assets.open("code.json")
            val inputStreamReader = InputStreamReader(inputStream)
            val bufferedReader = BufferedReader(inputStreamReader)
            val sb = StringBuilder()
            var line: String?
            while (bufferedReader.readLine().also { line = it } != null) {
                sb.append(line)
            }
            bufferedReader.close()
            var buffer = sb.toString()

            // Get all countries in JSON array
            val json = JSONArray(buffer)
            val n = json.length()
            for (i in 0 until n) {
                var ctry: Country

                val obj = json.getJSONObject(i)
                var flag = 0
                var name = ""
                // A missing "locale" key throws JSONException and aborts the load, leaving only
                // the entries added so far.
                val locale = obj.getString("locale")
                if (locale.isNotEmpty()) {
                    val resources: Resources = ctx.resources
                    // For locale "CN" this looks up mipmap "flag_cn", and below it looks up string
                    // "name_cn". `getIdentifier` gives 0 when the resource is absent.
                    flag = resources.getIdentifier(
                        "flag_" + locale.lowercase(Locale.ROOT),
                        "mipmap",
                        ctx.packageName
                    )
                    // If no such string exists, `getString(0)` throws Resources.NotFoundException.
                    name = ctx.getString(
                        resources.getIdentifier(
                            "name_" + locale.lowercase(Locale.ROOT),
                            "string",
                            ctx.packageName
                        )
                    )
                }

                // Create the country object
                val form = "zh"
                // Pinyin is read only when the device language is "zh". Otherwise every entry gets
                // "", the sort compares equal keys, and the stable sort keeps the file order.
                val pinyin = if (form != Locale.getDefault().language) {
                    ""
                } else {
                    obj.getString("pinyin") ?: ""
                }
                ctry = Country(pinyin)
                ctry.code = obj.getInt("code")
                // `name` is always empty here, and the localized name goes into `translate`.
                ctry.name = ""
                ctry.translate = name
                ctry.locale = locale
                ctry.flag = flag

                // Add to list of countries
                countries.add(ctry)
            }

            countries.sortWith { o1, o2 ->
                o1.pinyin.compareTo(o2.pinyin)
            }
        }

        /**
         * Gets all the available countries
         *
         * @return Array of countries
         */
        @JvmStatic
        fun getAll(): ArrayList<Country> {
            // Returns a shallow copy, so callers can reorder or trim their list without touching
            // the stored one. The Country objects themselves are shared.
            return ArrayList(countries)
        }

        /**
         * Unserializes the country from JSON
         *
         * @param json the JSON data
         * @return The country object, or null if the json is empty or invalid
         */
        fun fromJson(json: String): Country? {
            // Empty input gives null, and invalid JSON prints a stack trace and also gives null.
            // Missing keys fall back to "" or 0 through the opt getters.
            if (json.isEmpty()) return null
            try {
                val data = JSONObject(json)
                val country = Country(data.optString("pinyin"))
                country.code = data.optInt("code")
                country.name = data.optString("name")
                country.translate = data.optString("translate")
                country.locale = data.optString("locale")
                country.flag = data.optInt("flag")

                return country
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            return null
        }

        /**
         * After this, `getAll` returns an empty list until `load` runs again.
         */
        fun destroy() {
            countries.clear() // 清除国家列表
        }


    }
}
