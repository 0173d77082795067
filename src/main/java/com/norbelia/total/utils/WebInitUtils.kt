/*
 * Gives each non-main process its own WebView data directory. getProcessName finds the current
 * process name by matching its pid among the running app processes. webviewSetPath applies a
 * suffix when that name differs from the package name.
 */
package com.norbelia.total.utils

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Process
import android.webkit.WebView
import androidx.annotation.RequiresApi
import androidx.compose.runtime.internal.StabilityInferred

/**
 * 用于 WebView 的初始化
 * 先调用 webviewSetPath(context) 然后在进行调用 WebView(context.getApplicationContext());
 */
@StabilityInferred(parameters = 0)
object WebInitUtils {
    fun getProcessName(context: Context?): String? {
        if (context == null) return null
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        for (process in manager.runningAppProcesses) {
            if (process.pid == Process.myPid()) {
                return process.processName
            }
        }
        return null
    }

    @RequiresApi(Build.VERSION_CODES.P)
    fun webviewSetPath(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName: String? = getProcessName(context)
            val packageName: String = context.getPackageName()
            // The suffix must be set before the first WebView in this process is created, because
            // Android rejects the call after that.
            if (packageName != processName) WebView.setDataDirectorySuffix(processName!!)
        }
    }
}
