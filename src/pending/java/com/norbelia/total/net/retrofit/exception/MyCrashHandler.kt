/*
 * Writes a timestamped crash report file for an uncaught exception, then hands the exception on to
 * the default handler that was installed before. register must run first. It records the crash
 * directory, saves the previous default handler, installs this object and caches the version name
 * and app flags. uncaughtException calls outputCrashLog, which writes a header passed through
 * f_2.b, then the localized message, then the stack trace of each throwable in the cause chain.
 * Version, flags, the previous handler and the registration flag are companion fields, so they are
 * shared by every instance.
 */
package com.norbelia.total.net.retrofit.exception

import android.content.ComponentName
import android.content.Context
import android.content.pm.ApplicationInfo
import android.text.TextUtils
import com.norbelia.total.utils.AGLogger
import java.io.File
import java.io.FileWriter
import java.io.PrintWriter
import java.lang.Thread.UncaughtExceptionHandler
import java.text.SimpleDateFormat
import java.util.Date
import n8.f_2

class MyCrashHandler : UncaughtExceptionHandler {
    private var mCrashDir: String? = null

    private fun outputCrashLog(e: Throwable) {
        try {
            val crashDir = mCrashDir
            // With no directory set, because register was not called or dir was null or empty, no
            // file is written, but the previous handler still runs.
            if (TextUtils.isEmpty(crashDir)) {
                return
            }
            // The timestamp has one-second resolution. Two crashes in the same second share a file
            // name, and FileWriter then overwrites the earlier file.
            val text1 = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
            val file = File(crashDir!!)
            if (!file.exists()) {
                file.mkdirs()
            }
            val logFile = File(file, "crash_$text1.txt")
            val fw = FileWriter(logFile)
            fw.write("-----infromation----\n")
            val sb = StringBuilder()
            sb.append("\n")
            sb.append("    pkg_name=com.norbelia.love\n")
            sb.append("    me=$mVersion\n")
            sb.append("    timestamp=$text1\n")
            sb.append("    appflags=$mAppFlags\n")
            sb.append("    debug=" + ((mAppFlags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) + "\n")
            sb.append("    imei=$mIMei\n")
            sb.append("    ")
            fw.write(f_2.b(sb.toString()))
            fw.write("\n\n----exception localized message----\n")
            val localizeMsg = e.localizedMessage
            localizeMsg?.let {
                fw.write(localizeMsg)
            }
            fw.write("\n\n----exception stack trace----\n")
            val pw = PrintWriter(fw)
            var throwable: Throwable? = e
            // Visits e and then each cause in turn, printing every stack trace to the same writer.
            while (throwable != null) {
                throwable.printStackTrace(pw)
                throwable = throwable.cause
            }
            // Closing pw flushes its buffered text into fw before fw is closed.
            pw.close()
            fw.close()
        } catch (e: Exception) {
            // A failure while writing is only logged, so uncaughtException still goes on to the
            // previous handler.
            AGLogger.d(TAG, e.toString())
        }
    }

    fun getAppFlags(context: Context): Int {
        val info = context.applicationInfo
        return if (info == null) 0 else info.flags
    }

    fun getVersionName(context: Context): String? {
        val cn = ComponentName(context, context.javaClass)
        var version: String? = null
        try {
            val pi = context.packageManager.getPackageInfo(cn.packageName, 0)
            version = pi.versionName
        } catch (e: Exception) {
            version = null
        }
        return version
    }

    val isDebug: Boolean
        get() = (mAppFlags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

    fun register(appContext: Context, dir: String?) {
        // Only the first successful call takes effect. A later call with a different dir is
        // ignored unless an earlier attempt failed and reset mRegisted.
        if (mRegisted) {
            return
        }
        mCrashDir = dir
        mRegisted = true
        mIMei = ""
        mVersion = mIMei
        mAppFlags = 0
        try {
            mOldHandler = Thread.getDefaultUncaughtExceptionHandler()
            Thread.setDefaultUncaughtExceptionHandler(this)
            mVersion = getVersionName(appContext)
            mAppFlags = getAppFlags(appContext)
        } catch (e: Exception) {
            // Clearing the flag lets a later register call try again.
            mRegisted = false
            mVersion = ""
            mIMei = mVersion
        }
    }

    override fun uncaughtException(t: Thread, e: Throwable) {
        outputCrashLog(e)
        // Delegating keeps whatever crash behaviour was the default before register ran.
        if (mOldHandler != null) {
            mOldHandler!!.uncaughtException(t, e)
        }
    }

    companion object {
        private const val TAG = "MyCrashHandler"

        private val mInstance: MyCrashHandler = MyCrashHandler()

        @get:Synchronized
        val instance: MyCrashHandler
            get() = mInstance

        private var mVersion: String? = null
        private var mIMei: String? = null
        private var mOldHandler: UncaughtExceptionHandler? = null
        private var mAppFlags = 0
        private var mRegisted = false
    }
}
