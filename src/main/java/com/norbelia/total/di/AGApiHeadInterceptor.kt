/*
 * Adds each key/value pair from AGConstant.addHeaders to every outgoing request, reading that
 * collection afresh on each call, then passes the rebuilt request down the chain.
 */
package com.norbelia.total.di

import com.norbelia.total.common.AGConstant
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain

/**
 * 为每个请求添加 AGConstant.addHeaders 中的 Header
 * 就是一个动态拦截器
 */

class AGApiHeadInterceptor : Interceptor {
    private val TAG = "NetApiHeadInterceptor"

    override fun intercept(chain: Interceptor.Chain): Response {
        //通过AGConstant.addHeaders添加Header
        val originalRequestBuilder =
            (chain as RealInterceptorChain).request().newBuilder()
        for ((key, value) in AGConstant.addHeaders) {
            // header() replaces any value already set under this name rather than adding a second
            // one.
            originalRequestBuilder.header(key, value)
        }

        val request = originalRequestBuilder.build()
        return chain.proceed(request)
    }
}
