/*
 * Maps integer codes to server environments; getEnvByCode scans every constant for a matching code
 * and falls back to DEV when none matches.
 */
package com.norbelia.total.net.retrofit.constant

enum class ServerEnv(val code: Int) {
    ONLINE(0),  // 生产环境
    PRE(1),       // 预发布环境
    QA(-1),       // 内测环境
    DEV(-2),      // 开发环境
    CUSTOM(-3); //自定义环境

    companion object {
        fun getEnvByCode(code: Int): ServerEnv {
            for (env in values()) {
                if (env?.code == code) {
                    return env
                }
            }
            return DEV
        }
    }
}
