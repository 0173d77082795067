/*
 * Static wrappers over android.util.Log under the names callers use. Overloads without a tag log
 * under "AGSdk", and the others use the caller's tag. info and logInfo go to Log.i; log, logDebug
 * and logMessage go to Log.d; error goes to Log.e.
 */
package com.norbelia.total.utils

import android.util.Log

/** The SDK's log calls, in the forms its callers use; all go to Logcat. */
class LogUtils {
    companion object {
        /**
         * Tag for the overloads that take no tag.
         */
        private const val TAG = "AGSdk"

        @JvmStatic fun d(tag: String, msg: String) { Log.d(tag, msg) }
        @JvmStatic fun i(tag: String, msg: String) { Log.i(tag, msg) }
        @JvmStatic fun w(tag: String, msg: String) { Log.w(tag, msg) }
        @JvmStatic fun e(tag: String, msg: String) { Log.e(tag, msg) }
        @JvmStatic fun info(tag: String, msg: String) { Log.i(tag, msg) }
        @JvmStatic fun error(msg: String) { Log.e(TAG, msg) }
        @JvmStatic fun error(tag: String, msg: String) { Log.e(tag, msg) }
        @JvmStatic fun error(tag: String, msg: String, e: Throwable?) { Log.e(tag, msg, e) }
        @JvmStatic fun log(msg: String) { Log.d(TAG, msg) }
        @JvmStatic fun log(tag: String, msg: String) { Log.d(tag, msg) }
        @JvmStatic fun logInfo(tag: String, msg: String) { Log.i(tag, msg) }
        @JvmStatic fun logDebug(tag: String, msg: String) { Log.d(tag, msg) }
        @JvmStatic fun logMessage(msg: String) { Log.d(TAG, msg) }
    }
}
