/*
 * Launches fire-and-forget suspend blocks on one shared scope that runs on the IO dispatcher, and
 * logs any exception through LL instead of letting it escape.
 */
package com.norbelia.total.utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/** Runs work off the main thread (hander/CrashHandler's report); a failure is logged, not rethrown. */
object CoroutineTask {
    /**
     * SupervisorJob keeps one failed task from cancelling the scope, so later runIOTask calls
     * still launch.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun runIOTask(block: suspend () -> Unit) {
        scope.launch {
            try {
                block()
            } catch (e: Exception) {
                LL.e("CoroutineTask", e.toString())
            }
        }
    }
}
