/*
 * Reads the app's own manifest meta-data and package name through PackageManager, and returns an
 * empty string when a value can't be found.
 */
package com.norbelia.total.utils

import android.content.Context
import android.content.pm.PackageManager

object ManifestUtils {
    fun getMetadata(context: Context, key: String?): String {
        try {
            val metaData = context.packageManager.getApplicationInfo(
                context.packageName, PackageManager.GET_META_DATA
            ).metaData
            if (metaData != null && metaData.size() > 0) {
                if (metaData.containsKey(key)) {
                    val o: Any? = metaData.get(key)
                    // String.valueOf turns values that are not strings into text, so integer
                    // meta-data such as 5 comes back as "5".
                    return java.lang.String.valueOf(o)
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        // This line is reached when there is no meta-data, the key is absent or the package lookup
        // fails.
        return ""
    }

    fun getPackageName(context: Context): String {
        try {
            val packageInfo =
                context.packageManager.getPackageInfo(context.packageName, 0)
            return packageInfo.packageName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            return ""
        }
    }
}
