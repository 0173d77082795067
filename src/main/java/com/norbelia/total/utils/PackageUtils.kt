/*
 * Looks up other apps through PackageManager and starts one through PackageLauncher.
 */
package com.norbelia.total.utils

import android.content.Context
import android.content.pm.PackageManager

/** Facts about other installed apps, and opening one. */
object PackageUtils {
    /**
     * NameNotFoundException means not installed; PackageManager also throws it for packages hidden
     * by Android's package-visibility rules, so those read as not installed too.
     */
    fun isAppInstalled(context: Context, packageName: String): Boolean = try {
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    /** The installed app's version name ("" when it is not installed). */
    fun getVersionName(context: Context, packageName: String): String = try {
        // versionName can be null, which also gives an empty string.
        context.packageManager.getPackageInfo(packageName, 0).versionName ?: ""
    } catch (e: PackageManager.NameNotFoundException) {
        ""
    }

    /** Starts the app's launcher screen (PackageLauncher). */
    fun openPackage(context: Context, packageName: String): Boolean = PackageLauncher.startApp(context, packageName)
}
