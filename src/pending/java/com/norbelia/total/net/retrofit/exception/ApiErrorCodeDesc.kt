/*
 * Turns a Throwable into a user-facing message. An ApiException's code is looked up in a fixed
 * table, and its own displayMessage is the fallback. Any other throwable has its stack trace
 * printed and gets a generic message.
 */
package com.norbelia.total.net.retrofit.exception

import android.text.TextUtils

/**
 * 类描述：错误码对应的错误信息描述
 *
 */
object ApiErrorCodeDesc {
    val errorCode: HashMap<Int, String> = object : HashMap<Int, String>() {
        init {
            put(-201, "登录已失效，请重新登录")
            put(-203, "登录已失效，请重新登录")
            put(-202, "登录已失效，请重新登录")
            put(-200, "登录已失效，请重新登录")
            put(-100, "登录已失效，请重新登录")
            put(70001, "apikey错误")
            put(40000, "自定义错误")
        }
    }

    /**
     * 获取异常对应的错误信息
     *
     * @param e 异常
     * @return 错误信息
     */
    fun getErrorMsg(e: Throwable?): String? {
        var errorMsg: String?
        if (e is ApiException) {
            errorMsg = errorCode[e.code]
            // isEmpty catches both an unmapped code, where the lookup gives null, and an empty
            // entry. For example, code 70001 uses the table text, while 500 falls through to
            // displayMessage.
            if (TextUtils.isEmpty(errorMsg)) {
                errorMsg = e.displayMessage
            }
        } else {
            // A null argument lands in this branch and throws at the !! call.
            e!!.printStackTrace()
            errorMsg = "未知错误"
        }
        return errorMsg
    }
}
