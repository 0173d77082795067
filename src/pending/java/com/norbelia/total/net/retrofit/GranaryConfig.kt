/*
 * Holds app-wide network settings and, on init, fills the shared RestConfig builder and hands the
 * built config to RestApiAdapter.
 */
package com.norbelia.total.net.retrofit

import android.app.Application
import com.norbelia.total.net.retrofit.constant.ServerUrlConfig
import com.norbelia.total.utils.AGFileUtils

object GranaryConfig {
    var isDebug = false
    lateinit var app: Application
    var netRestConfig: RestConfig.Builder = RestConfig.Builder()

    /**
     * Must run before any request, because HeaderInterceptor reads app and isDebug, and reading
     * the lateinit app earlier throws.
     */
    fun init(app: Application, isDebug: Boolean) {
        this.isDebug = isDebug
        this.app = app

        netRestConfig.apply {
            baseHost(ServerUrlConfig.yzdzyUrl)
                .cancheSize(10L * 1024 * 1024)
                .cancheDir(AGFileUtils.getOkhttpDir(app))
                .addSuccessCode(1)
                .addSuccessCode(20000)
                .addSuccessCode(0)
                .addInterceptors(HeaderInterceptor()) // 设置请求头
                .apiCodeHandler(ApiCodeHandler()) // 设置错误码
                .addDomains("Domain-passport", ServerUrlConfig.yzdzyUrl)
                .addDomains("Domain-apiAnGuo", ServerUrlConfig.anguoUrl)
        }.build().also {
            // RestApiAdapter builds Retrofit only when none exists, so a later init replaces the
            // config but keeps the existing client.
            RestApiAdapter.init(it)
        }
    }

}
