/*
 * Holds one shared OkHttpClient with 20-second connect, read and write timeouts and two
 * interceptors.
 */
package com.norbelia.total.net

import com.norbelia.total.di.AGApiHeadInterceptor
import com.norbelia.total.net.di.TokenInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

/**
 * The one OkHttp client of the SDK's coroutine stack (AGNetModule builds every Retrofit on it):
 * the SDK's headers on each request, then the login token and the session-error check.
 */
object AGOkHttpUtils {
    /**
     * It is built on first access; lazy's default locking ensures only one client is created.
     * Interceptors run in the order added, so TokenInterceptor sees the headers already set.
     */
    val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .addInterceptor(AGApiHeadInterceptor())
            .addInterceptor(TokenInterceptor())
            .build()
    }
}
