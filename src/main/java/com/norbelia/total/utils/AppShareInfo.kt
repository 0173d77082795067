/*
 * Joins the app name, package name and channel with "|"; a null channel leaves the last field
 * empty, e.g. "Name|com.example|".
 */
package com.norbelia.total.utils

import android.content.Context

/** How this app presents itself when it is shared or reports about itself. */
object AppShareInfo {
    fun getAppName(context: Context): String = AnalyticsUtils.getAppName(context)

    /** The app's name, package and channel, e.g. "Video Wallpaper|com.example|oppo". */
    fun getShareInfo(context: Context): String =
        getAppName(context) + "|" + context.packageName + "|" + (AnalyticsUtils.getChannel() ?: "")
}
