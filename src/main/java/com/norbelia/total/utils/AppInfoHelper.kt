/*
 * Reads the install time and the app id from the app's own package entry.
 */
package com.norbelia.total.utils

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object AppInfoHelper {
    /** When the app was first installed, "yyyy-MM-dd HH:mm:ss" ("" when unknown). */
    fun getInstallTime(context: Context): String = try {
        val time = context.packageManager.getPackageInfo(context.packageName, 0).firstInstallTime
        // Formatted with Locale.US so digits stay ASCII whatever the device language; the time
        // zone is the device default, and any exception gives "".
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date(time))
    } catch (e: Exception) {
        ""
    }

    /** The app's id (its application id, the package name). */
    fun getAppId(context: Context): String = context.packageName
}
