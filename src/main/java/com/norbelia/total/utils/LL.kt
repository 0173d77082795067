/*
 * Passes tag and message to LogUtils; a null message is logged as the text "null" through
 * toString.
 */
package com.norbelia.total.utils

/** The ad and dialog code's short log calls, over the SDK's Logger. */
object LL {
    fun e(tag: String, msg: String?) {
        LogUtils.e(tag, msg.toString())
    }

    fun i(tag: String, msg: String?) {
        LogUtils.i(tag, msg.toString())
    }
}
