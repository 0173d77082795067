/*
 * Reads the app's name through AnalyticsUtils and its version from the PackageManager entry for
 * its own package.
 */
package com.norbelia.total.utils

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.pm.PackageInfoCompat

/** The app's own name and version, as the ad SDKs and the server parameters want them. */
object AppUtils {
    fun getAppName(context: Context): String = AnalyticsUtils.getAppName(context)

    fun getVersionCode(context: Context): Long = try {
        // PackageInfoCompat gives the long version code on every API level, including
        // versionCodeMajor where the platform has it; a missing package gives 0.
        PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0))
    } catch (e: PackageManager.NameNotFoundException) {
        0L
    }

    fun getVersionName(context: Context): String? = try {
        // versionName can itself be null, and a missing package also gives null.
        context.packageManager.getPackageInfo(context.packageName, 0).versionName
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }
}
