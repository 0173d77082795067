/*
 * Starts an XUpdate check against the server's update endpoint, passing the Android market type
 * and this app's package name as query parameters.
 */
package com.norbelia.total.utils

import android.app.Activity

import com.norbelia.total.net.retrofit.constant.ServerUrlConfig

import com.xuexiang.xupdate.XUpdate

object AGUpdateUtils {
    private const val TAG = "AGUpdateUtils"
    fun update(activity: Activity) {
        val apkUrl = ServerUrlConfig.anguoUrl + "/api/v1/open/app/admin/update" + "?market_type=android&package_name=${activity.packageName}"
        val updateBuilder = XUpdate.newBuild(activity)
        updateBuilder.updateUrl(apkUrl)
        updateBuilder.update()
    }
}
