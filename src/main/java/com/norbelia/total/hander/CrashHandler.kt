/*
 * Reports any uncaught exception to a remote log API and then hands it on to the handler that was
 * the process default when this one was built. The log API comes from a Hilt entry point resolved
 * in the constructor, and the report map is filled and sent inside a block given to
 * CoroutineTask.runIOTask.
 */
package com.norbelia.total.hander

import android.content.Context
import android.os.Build
import com.norbelia.total.interfacee.net.AGLogApi
import com.norbelia.total.utils.CoroutineTask
import com.norbelia.total.utils.AppUtils
import com.norbelia.total.utils.ExceptionUtils
import com.norbelia.total.utils.LL
import dagger.hilt.android.EntryPointAccessors

class CrashHandler(private val context: Context) : Thread.UncaughtExceptionHandler {

    private val TAG = "CrashHandler"

    /**
     * Read at construction, so build this instance before installing it as the default handler;
     * built afterwards, it would capture whatever is then the default instead of the previous one.
     */
    private val defaultHandler: Thread.UncaughtExceptionHandler? =
        Thread.getDefaultUncaughtExceptionHandler()

    lateinit var agApi: AGLogApi

    init {
        // The log API is supplied through the CrashHandlerEntryPoint
        val entryPoint = EntryPointAccessors
            .fromApplication(
                context,
                CrashHandlerEntryPoint::class.java
            )
        agApi = entryPoint.agLogApi()
    }

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        try {
            val error = ExceptionUtils.getStackTrace(throwable)
            // Report the crash together with device and app info in the background
            CoroutineTask.runIOTask {
                val map = HashMap<String, Any>()
                map["error_content"] = error
                map["app_version"] = AppUtils.getVersionCode(context)
                map["manufacturer"] = Build.MANUFACTURER
                map["model"] = Build.MODEL
                map["system_version"] = Build.VERSION.RELEASE
                // Time in whole seconds: 1,700,000,000,500 ms becomes 1,700,000,000.
                map["occurrence_time"] = System.currentTimeMillis() / 1000
                agApi.log(map)
            }
        } catch (e: Throwable) {
            // Logs the original crash's trace, not the failure that caused this catch.
            val stackTrace = ExceptionUtils.getStackTrace(throwable)
            e.printStackTrace()
            LL.e(TAG, stackTrace)
        }
        // Called whether or not reporting threw, so the earlier handler still sees every crash;
        // skipped when there was none.
        defaultHandler?.uncaughtException(thread, throwable)
    }
}
