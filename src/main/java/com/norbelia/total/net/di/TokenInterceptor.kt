package com.norbelia.total.net.di

import android.os.Handler
import android.os.Looper
import com.norbelia.total.R
import com.norbelia.total.bean.NetResponse
import com.norbelia.total.bean.TokenManager
import com.norbelia.total.utils.AccountManager
import com.norbelia.total.utils.LogUtils
import com.norbelia.total.utils.ToastUtils
import com.google.gson.Gson
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * Sends the login token (TokenManager) with each request, reads each response's status code and
 * reacts to session errors, while the caller still receives the same body text.
 */
class TokenInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val token = TokenManager.token
        val request = if (token.isEmpty()) chain.request()
        else chain.request().newBuilder().header("Authorization", "Bearer $token").build()
        val response = chain.proceed(request)

        val contentBody = response.body
        // string() consumes the body stream, so a new body is built from this text below.
        val json = contentBody?.string()
        val responseBody = parseResponseBody(json)
        // codes that force a new login
        val gTokenCode =
            arrayOf(
                70001,
                70002,
                70004,
                70005,
                70006
            )
        // codes that only show a toast
        val gToastCode = arrayOf(
            70003
        )
        // If parsing fails, the code is null and matches neither list. The two checks are
        // independent, so a code in both lists would trigger both actions.
        if (gTokenCode.contains(responseBody?.code)) {
            LogUtils.error("网络===$json |\n 重新登录")
            AccountManager.logout()
        }
        if (gToastCode.contains(responseBody?.code)) {
            LogUtils.error("网络===$json")
            // Responses arrive on OkHttp's thread; a toast needs the main one.
            Handler(Looper.getMainLooper()).post { ToastUtils.show(R.string.c) }
        }

        // A null body is returned as an empty one that keeps the original content type.
        val newBody = (json ?: "").toResponseBody(contentBody?.contentType())
        return response.newBuilder().body(newBody).build()
    }

    /**
     * 转换Body
     *
     * @param contentBody contentBody
     * @return NetResponse
     */
    private fun parseResponseBody(contentBody: String?): NetResponse? {
        // Returns null for a missing body or for text Gson cannot parse, so non-JSON responses
        // pass through unchanged.
        return if (contentBody == null) {
            null
        } else try {
            Gson().fromJson(contentBody, NetResponse::class.java)
        } catch (e: Exception) {
            null
        }
    }
}
