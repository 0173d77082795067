/*
 * Adds every entry of HeaderConfig.headers to each outgoing request before passing it down the
 * chain.
 */
package com.norbelia.total.net.di

import ja.HeaderConfig
import okhttp3.Interceptor
import okhttp3.Response

class AGApiHeadInterceptor : Interceptor {

    private val TAG = "NetApiHeadInterceptor"

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        val it: Map<String, String> = HeaderConfig.headers
        it.forEach {
            // addHeader appends, so a same-named header already present is kept.
            builder.addHeader(it.key, it.value)

        }
        return chain.proceed(builder.build())
    }
}
