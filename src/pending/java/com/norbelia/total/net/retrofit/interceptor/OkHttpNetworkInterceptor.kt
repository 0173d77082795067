/*
 * Logs each call through this interceptor as one debug message covering the request, its POST
 * parameters, the response and the elapsed time. intercept numbers the call, passes the request to
 * chain.a and builds the returned response from the original with k0_2.a_2. For gzip responses for
 * which e_2.b is true, the body is replaced by one built with m_2 and p_2.d, and two headers are
 * removed. getRequestParams supplies the parameter text for the log.
 */
package com.norbelia.total.net.retrofit.interceptor

import com.norbelia.total.utils.AGLogger
import com.norbelia.total.utils.AGTimeUtils
import d9.m_2
import d9.p_2
import p8.a0_2
import p8.g0_2
import p8.k0_2
import p8.u_2
import v8.e_2
import v8.g_2

class OkHttpNetworkInterceptor : a0_2 {

    override fun intercept(chain: a0_2.a_2): k0_2 {

        // Post-increment gives the first call 0 and the next 1. The counter is a companion field,
        // so numbering runs across all instances.
        val requestId = sRequestId++.toString()
        val request = chain.T()
        val requestParams = getRequestParams(request)
        val requestMethod = request.h()

        // The duration is receivedTime minus requestTime in milliseconds. For example, 1500 and
        // 1620 log 120.
        val requestTime = System.currentTimeMillis()
        val originalResponse = chain.a(request)
        val receivedTime = System.currentTimeMillis()

        val responseBuilder = k0_2.a_2(originalResponse)
        responseBuilder.q(request)

        //获取 Gzip 的数据 然后 进行解码
        if ("gzip".equals(originalResponse.p("Content-Encoding"), ignoreCase = true)
            && e_2.b(originalResponse)
        ) {
            var responseBody = originalResponse.i()!!
            val source = m_2(responseBody.source())
            val headerBuilder = originalResponse.q().d()
            // Content-Encoding and Content-Length are removed from a copy of the original headers,
            // and the copy then replaces the response's headers.
            headerBuilder.g("Content-Encoding")
            headerBuilder.g("Content-Length")

            responseBuilder.j(headerBuilder.d())
            val mediaType = originalResponse.p("Content-Type")

            responseBody = g_2(mediaType, -1, p_2.d(source))
            responseBuilder.b(responseBody)

        }
        val response = responseBuilder.c()
        // 2 * 1024 * 1024 works out to 2,097,152. The log reads responseBody, while the caller
        // gets response.
        val responseBody = response.S(2 * 1024 * 1024)
        AGLogger.d(
            TAG, String.format(
                "%s%n" +
                        "--> sending request %s on %s%n" +
                        "sequence: %s%n" +
                        "requestTime: %s%n" +
                        "params: %s%n" +
                        "method: %s%n" +
                        "header: %n" +
                        "{%n" +
                        "%s" +
                        "}%n" +
                        "<--received response for %s%n" +
                        "sequence: %s%n" +
                        "receivedTime: %s%n" +
                        "duration: %s%n" +
                        "response: %s%n" +
                        "header: %n" +
                        "{%n" +
                        "%s" +
                        "}%n",
                "网络日志：",
                request.k(),
                chain.b(),
                requestId,
                AGTimeUtils.formatTime(requestTime, "yyyy-MM-dd HH:mm:ss SSS"),
                requestParams,
                requestMethod,
                request.f(),
                response.W().k(),
                requestId,
                AGTimeUtils.formatTime(receivedTime, "yyyy-MM-dd HH:mm:ss SSS"),
                receivedTime - requestTime,
                responseBody.string(),
                response.q()
            )
        )
        // Apart from the gzip case, the caller receives the original response rebuilt with request
        // set on it.
        return response
    }

    private fun getRequestParams(request: g0_2): String? {
        try {
            val requestMethod = request.h()
            // Non-POST requests, and bodies that are not u_2 or have no entries, yield null, which
            // String.format prints as null.
            if ("POST" != requestMethod) {
                return null
            }
            val requestBody = request.a()
            if (requestBody != null && requestBody is u_2) {
                val size = requestBody.b()
                if (size <= 0) {
                    return null
                }
                val stringBuilder = StringBuilder()
                // Appends requestBody.a(index), "=" and requestBody.c(index) for each index, with
                // & between entries. A size of 2 gives a0=c0&a1=c1.
                for (index in 0 until size) {
                    stringBuilder.append(requestBody.a(index))
                    stringBuilder.append("=")
                    stringBuilder.append(requestBody.c(index))
                    if (index < size - 1) {
                        stringBuilder.append("&")
                    }
                }
                return stringBuilder.toString()
            }
        } catch (e: Exception) {
            // Errors while reading the parameters are printed and the method returns null, so the
            // log step cannot fail the call.
            e.printStackTrace()
        }
        return null
    }

    companion object {

        private const val TAG = "OkHttpNetworkInterceptor"

        private var sRequestId: Long = 0 //请求序列号
    }
}
