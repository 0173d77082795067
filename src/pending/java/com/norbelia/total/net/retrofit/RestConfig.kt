/*
 * Holds the network settings produced by a chained Builder. The config takes the builder's
 * collections by reference. It then replaces a non-positive cache size with 10 MiB and an empty
 * success-code list with code 1.
 */
package com.norbelia.total.net.retrofit

import okhttp3.Interceptor

class RestConfig(builder: Builder) {

    companion object {
        const val DEFAULT_SUCCESS_CODE = 1 // 默认成功返回码
        const val DEFAULT_CANCHE_SIZE = 1024 * 1024 * 10
    }

    /**
     * 网络请求Base Url
     */
    val baseHost: String? = builder.baseHost

    /**
     * This list is the builder's own list, so codes added to the builder later still show up here.
     */
    val successCodes: MutableList<Int> = builder.successCodes
    val cacheDir: String? = builder.cacheDir
    var cacheSize: Long = builder.cacheSize
    val apiCodeHandler: ApiErrorCodeHandler? = builder.apiCodeHandler
    val customInterceptors: LinkedHashSet<Interceptor> =
        builder.customInterceptors
    val domains: HashMap<String, String?> = builder.domains

    init {
        // The default of 1024*1024*10 is 10,485,760 bytes, and a builder left at 0 gets it.
        if (cacheSize <= 0) {
            // 判断缓存空间合法性
            // 默认10M
            cacheSize = DEFAULT_CANCHE_SIZE.toLong()
        }
        if (successCodes.isEmpty()) {
            successCodes.add(DEFAULT_SUCCESS_CODE)
        }
    }

    class Builder {
        /**
         * Stays 0 until cancheSize is called, and RestConfig's init turns 0 into the default.
         */
        var cacheSize: Long = 0
        var baseHost: String? = null
        val successCodes: MutableList<Int> = ArrayList()
        val customInterceptors: LinkedHashSet<Interceptor> =
            LinkedHashSet()
        /**
         * A later addDomains call with the same key overwrites the earlier value.
         */
        val domains = HashMap<String, String?>()
        var apiCodeHandler: ApiErrorCodeHandler? = null
        var cacheDir: String? = null

        fun build(): RestConfig {
            return RestConfig(this)
        }

        fun baseHost(baseHost: String?): Builder {
            this.baseHost = baseHost
            return this
        }

        fun addSuccessCode(successCode: Int): Builder {
            successCodes.add(successCode)
            return this
        }

        /**
         * The set ignores duplicates and keeps insertion order.
         */
        fun addInterceptors(interceptor: Interceptor): Builder {
            customInterceptors.add(interceptor)
            return this
        }

        fun addDomains(domain: String, value: String?): Builder {
            domains[domain] = value
            return this
        }

        fun apiCodeHandler(handler: ApiErrorCodeHandler?): Builder {
            apiCodeHandler = handler
            return this
        }

        fun cancheDir(cacheDir: String?): Builder {
            this.cacheDir = cacheDir
            return this
        }

        fun cancheSize(cacheSize: Long): Builder {
            this.cacheSize = cacheSize
            return this
        }
    }
}
