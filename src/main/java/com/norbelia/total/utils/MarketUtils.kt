package com.norbelia.total.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.pm.PackageInfo
import android.os.Environment
import android.content.Intent
import android.net.Uri
import com.lxj.xpopup.XPopup
import com.norbelia.total.dialog.ProgressDialogHelper
import com.norbelia.total.viewmodel.AGViewModel
import com.xuexiang.xupdate.XUpdate
import com.xuexiang.xupdate._XUpdate
import com.xuexiang.xupdate.entity.DownloadEntity
import com.xuexiang.xupdate.service.OnFileDownloadListener
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode

object MarketUtils {
    /**
     * 下载安装应用
     */
    fun downAppAndInstall(name:String,size: String,activity: Activity,down_app_url:String){
        // Stays "0" when size is not a number, so the dialog still shows a size.
        var app_size = "0"
        try {
            // The size is divided by 1024 and kept to two decimal places, e.g. "3072" becomes 3.0
            // and is shown as "3.00".
            val size_double = size.toDouble()/1024
            app_size = format1(size_double)
        }catch (e:Exception){

        }
        XPopup.Builder(activity)
            .asConfirm("下载安装应用","""
                    您想要下载并安装应用《${name}》吗
                    安装包大小：${app_size} M
                    """.trimIndent()) {
                // Runs only when the user confirms; cancelling the dialog downloads nothing.
                downByXUpdate(activity,down_app_url)
            }
            .show()
    }

    fun downByXUpdate(activity: Activity,down_app_url:String){
        val externalStoragePublicDirectory = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DOWNLOADS ) ;
        XUpdate.newBuild(activity)
            .apply {
                apkCacheDir(externalStoragePublicDirectory.absolutePath)
            }
            .build().download(
            down_app_url,
            object : OnFileDownloadListener {
                override fun onStart() {
                    ProgressDialogHelper.showProgressDialog(activity , "下载进度",false)
                }

                override fun onProgress(progress: Float , total: Long) {
                    // The progress value is multiplied by 100 and rounded, e.g. 0.456 becomes 46.
                    ProgressDialogHelper.updateProgress((Math.round(progress * 100)))
                }

                override fun onError(throwable: Throwable) {
                    ProgressDialogHelper.dismissProgressDialog()
                }

                override fun onCompleted(file: File): Boolean {
                    ProgressDialogHelper.dismissProgressDialog()
                    _XUpdate.startInstallApk(activity, file, DownloadEntity())
                    //不要执行更新操作了
                    return false
                }
            })
    }

    /**
     * Double数据保留两位小数
     */
    fun format1(value: Double): String {
        // new BigDecimal(Double) keeps the exact binary value before HALF_UP rounding, so 2.345,
        // stored as 2.34499…, yields "2.34".
        val bg = BigDecimal(value).setScale(2, RoundingMode.HALF_UP)
        return bg.toString()
    }

    /**
     * @description 是否安装了指定包名的应用
     */
    fun isApplicationAvilible(context: Context, appPackageName: String): Boolean {
        val packageManager = context.packageManager // 获取packagemanager

        val packageInfos: List<PackageInfo> = packageManager.getInstalledPackages(0) // 获取所有已安装程序的包信息

        // Linear scan over every installed package, returning true on the first exact name match.
        for (i in packageInfos.indices) {
            val packageName = packageInfos[i].packageName
            if (appPackageName == packageName) return true
        }
        return false
    }

    /** The app's page in the device maker's store (DeviceUtils.vendorStore). */
    fun openVendorStore(activity: Activity) {
        openInStore(activity, DeviceUtils.vendorStore())
    }

    /** The app's page in another installed store (DeviceUtils.alternateStore). */
    fun openAlternateStore(activity: Activity) {
        openInStore(activity, DeviceUtils.alternateStore())
    }

    /** Opens the named app, or offers to download/update it (AGMarketUtils.openOrDownPackageName). */
    fun openMarketApp(activity: Activity, packageName: String, viewModel: AGViewModel) {
        AGMarketUtils().openOrDownPackageName(activity, packageName, viewModel)
    }

    private fun openInStore(activity: Activity, store: String?) {
        // The id is always this app's own package, whichever store is used.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName))
        if (store != null) intent.setPackage(store)
        // If no app handles the intent, ActivityNotFoundException is swallowed and nothing opens.
        try {
            activity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
        }
    }
}
