/*
 * Rewrites every outgoing request so it carries a User-Agent with the app version and a debug
 * flag, a date-based App-Key hash and, when a token is set, a bearer Authorization header. The
 * request keeps its method and body and is passed on down the chain.
 */
package com.norbelia.total.net.retrofit

import android.os.Build
import android.text.TextUtils
import com.norbelia.total.common.ApiConstant
import com.norbelia.total.utils.AppUtils
import com.norbelia.total.utils.Md5Utils
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * 对retrofit的header修改工具
 */
class HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val token = ApiConstant.TOKEN
        val originalRequest: Request? = chain.request()
        val requestBuilder: Request.Builder =
            originalRequest!!.newBuilder().apply {
                // 设置user agent
                removeHeader("User-Agent")
                // Removing first leaves a single value, since addHeader appends rather than
                // replaces.
                addHeader("User-Agent", createUserAgent())
                // 设置app key
                removeHeader("App-Key")
                addHeader("App-Key", createAppKey())

                method(originalRequest.method, originalRequest.body)

                // The token is read once per request, so a null or empty token sends no
                // Authorization header.
                if (!TextUtils.isEmpty(token)) {
                    addHeader(
                        "Authorization",
                        "Bearer $token"
                    )
                }
            }

        val build = requestBuilder.build()
        return chain.proceed(build)
    }

    // 生成app key
    private fun createAppKey(): String {
        // Hashes the current local date as yyyyMMdd plus a fixed suffix, so the key changes once a
        // day.
        return Md5Utils.encode(
            SimpleDateFormat("yyyyMMdd").format(
                Date(
                    System.currentTimeMillis()
                )
            ) + "server.example"
        )
    }

    // 生成User-Agent
    private fun createUserAgent(): String {
        var userAgent = System.getProperty("http.agent")
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = "(Android " + Build.VERSION.RELEASE + ';' + Build.MODEL + ')'
        }

        val userAgentBuilder = StringBuffer()
        var i = 0
        val j: Int = userAgent.length
        while (i < j) {
            val charAt: Char = userAgent[i]
            // Control characters and anything from 0x7F up are URL-encoded because OkHttp rejects
            // them in header values; for example é becomes %C3%A9.
            if (charAt <= '\u001f' || charAt >= '\u007f') {
                userAgentBuilder.append(URLEncoder.encode(charAt.toString()))
            } else {
                userAgentBuilder.append(charAt)
            }
            i++
        }

        userAgentBuilder.apply {
            append(" AppVer/${AppUtils.getLocalVersionName(GranaryConfig.app)}")
            if (GranaryConfig.isDebug) append(" BuildType/debug")
        }

        return userAgentBuilder.toString()
    }
}
