/*
 * Checks whether an app described by server data is installed and current, then opens it or offers
 * to download and install its APK. openOrDownPackageName and checkUpdate both stop at the storage
 * permission check, compare the server data with the installed package through the version
 * helpers, and on confirmation pass the URL to downAppByXUpdate. That method removes any earlier
 * file at the path from getDownFilePath, downloads through XUpdate while driving
 * ProgressDialogHelper, and hands the finished file to installApk. installApk either asks for the
 * unknown-sources permission or builds the install intent in installApkByPermission. Nothing is
 * kept between calls: every method works only from its arguments.
 */
package com.norbelia.total.utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.norbelia.total.R
import com.norbelia.total.bean.AdminParams
import com.lxj.xpopup.XPopup
import com.norbelia.total.dialog.ProgressDialogHelper
import com.xuexiang.xupdate.XUpdate
import com.xuexiang.xupdate.service.OnFileDownloadListener
import com.norbelia.total.plat.plat11.TargetElevenFile
import com.norbelia.total.viewmodel.AGViewModel
import java.io.File

/**
 * Holds no state besides TAG, so any instance can be used with any activity.
 */
class AGMarketUtils {

    private val TAG = "AGMarketUtils"

    /**
     * 打开或者下载 应用
     */
    fun openOrDownPackageName(
        activity: Activity, packageName: String, viewModel: AGViewModel
    ) {
        //判断版本 >= 23 手机版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //判断权限 写入权限
            if (ContextCompat.checkSelfPermission(
                    activity, Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_DENIED
            ) {
                //没有，则 弹出权限申请 对话框
                ActivityCompat.requestPermissions(
                    activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1001
                )
                // When the permission is missing, the request is sent with code 1001 and the
                // method returns without querying the server. Nothing more happens until the
                // caller invokes it again after the grant.
                return
            }
        }

        //查询 并返回
        viewModel.getNetWorkParams(packageName, {
            // Turns a null server URL into "", so the check below treats null and empty the same
            // way.
            val downUrl = if (it.down_app_url.isNullOrEmpty()) "" else it.down_app_url
            //Url 为空，则提示
            if (downUrl.isNullOrEmpty()) {
                ToastUtils.show(activity.getString(R.string.app_wait_publish))
                return@getNetWorkParams
            }

            // The installed app and the server app are compared by version name string only, not
            // by version code.
            val versionCode = it.version_name
            //应用 已经安装 判断版本号 版本号一致 打开应用
            if (isApplicationAvailable(
                    activity, packageName
                )
            ) {
                // Only an exact string match opens the app. Any difference falls through to the
                // update prompt, for example installed "1.2.0" against server "1.3.0", or even
                // against "1.1.0". getVersionNameByOtherAPP returns "" when the package can't be
                // read.
                if (versionCode == getVersionNameByOtherAPP(
                        activity, packageName
                    )
                ) {
                    //已经安装则 打开应用
                    PackageUtils.openPackage(activity, packageName)
                    return@getNetWorkParams
                }
                //弹出对话框 是否确认更新应用
                XPopup.Builder(activity).asConfirm(
                        activity.getString(R.string.app_update_title),
                        activity.getString(R.string.app_name_real) + ":" + it.name + "\n" + activity.getString(
                            R.string.description
                        ) + ":" + it.app_desc + "\n" + activity.getString(
                            R.string.size
                        ) + ":" + AGFileUtils.formatBytes(
                            it.apk_file_size.toLong() * 1024,
                            true
                        ) + "\n" + activity.resources.getString(
                            R.string.version
                        ) + ":" + it.version_name + "(" + it.version_code + ")" + "\n" + activity.resources.getString(
                            R.string.update_content
                        ) + ":" + it.update_str + "\n" + activity.resources.getString(
                            R.string.sure_update_app
                        )
                    ) {
                        // Confirming starts the download. The dialog multiplies apk_file_size by
                        // 1024, so that value is taken as kilobytes: 2048 is shown as 2,097,152
                        // bytes once formatted.
                        downAppByXUpdate(activity, downUrl)
                    }
                    .show()
                // Returning here stops the installed-app path from also showing the download
                // dialog below.
                return@getNetWorkParams
            }
            //弹出对话框 是否确认下载应用
            XPopup.Builder(activity).asConfirm(
                activity.getString(R.string.app_download_title),
                activity.resources.getString(R.string.app_name_real) + ":" + it.name + "\n" + activity.resources.getString(
                    R.string.description
                ) + ":" + it.app_desc + "\n" + activity.resources.getString(
                    R.string.size
                ) + ":" + AGFileUtils.formatBytes(
                    it.apk_file_size.toLong() * 1024,
                    true
                ) + "\n" + activity.resources.getString(
                    R.string.version
                ) + ":" + it.version_name + "(" + it.version_code + ")" + "\n" + activity.resources.getString(
                    R.string.update_content
                ) + ":" + it.update_str + "\n" + activity.resources.getString(
                    R.string.sure_down_app
                )
            ) {
                // The not-installed path uses the same download as an update; only the dialog
                // title and closing line differ.
                downAppByXUpdate(activity, downUrl)
            }
                .show()

        }, { msg ->
            ToastUtils.show(msg)
        })
    }

    /**
     * 下载文件 存储本地默认路径
     */
    fun downAppByXUpdate(activity: Activity, downAppUrl: String) {
        //获取文件储存位置
        var savePath: String? = null
        // Prefers the app-specific external Downloads directory. When getExternalFilesDir returns
        // null, it falls back to TargetElevenFile.getCachePath.
        val externalFilesDir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        if (externalFilesDir != null) {
            savePath = externalFilesDir.absolutePath
        }
        if (savePath == null) {
            savePath = TargetElevenFile.getCachePath(activity)
        }

        // getDownFilePath repeats the same directory choice, then appends the unknown_version
        // folder and the file name taken from the URL.
        val filePath = getDownFilePath(activity,  downAppUrl)
        //创建 File 对象
        val file = File(filePath)
        //文件已存在 可能是旧版本或未下载完整 删除后重新下载
        if (file.exists()) {
            // Removes any file already at that path, so an older or partial APK is not picked up;
            // the result of delete is not checked.
            file.delete()
        }
        //下载
        val downListener: OnFileDownloadListener = object : OnFileDownloadListener {
            override fun onStart() {
                // Shows the progress dialog when the transfer begins. onCompleted and onError both
                // dismiss it, so a started download always closes it.
                ProgressDialogHelper.showProgressDialog(
                    activity,
                    activity.getString(R.string.down_progress),
                    false
                                                                 )

            }

            override fun onCompleted(file: File): Boolean {
                ProgressDialogHelper.dismissProgressDialog()
                // Sends the downloaded file straight to installApk, which may stop at the
                // permission prompt instead of installing.
                installApk(activity, file)
                return false
            }

            override fun onError(e: Throwable) {
                // An error only closes the dialog; no message is shown.
                ProgressDialogHelper.dismissProgressDialog()
            }

            override fun onProgress(progress: Float, total: Long) {
                // Treats progress as a fraction and rounds it to a whole percentage, so 0.456
                // becomes 46.
                val deci = Math.round(progress * 100)
                ProgressDialogHelper.updateProgress(deci)
            }
        }

        // apkCacheDir sets where XUpdate stores the file; download then runs for the given URL,
        // reporting to downListener.
        XUpdate.newBuild(activity).apply {
            apkCacheDir(savePath)

        }.build()
            .download(
                downAppUrl,
                downListener,
            )
    }

    /**
     * Builds <download dir>/unknown_version/<last URL segment>; a URL ending in "/files/app.apk"
     * gives ".../unknown_version/app.apk".
     */
    fun getDownFilePath(context: Context, downAppUrl: String): String {
        var savePath: String? = null
        val externalFilesDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        if (externalFilesDir != null) {
            savePath = externalFilesDir.absolutePath
        }
        if (savePath == null) {
            savePath = TargetElevenFile.getCachePath(context)
        }
        // Splits on "/" and keeps everything after the final slash, including any query string.
        val url:List<String> = downAppUrl.split(*arrayOf("/"))

        val strings =
            savePath + File.separator + "unknown_version" + File.separator + url[url.size - 1]
        return strings
    }

    /**
     * 应用是否已经安装
     */
    fun isApplicationAvailable(context: Context, appPackageName: String): Boolean {
        // Walks every package the package manager reports and matches the name exactly; an empty
        // list gives false.
        val it = context.packageManager.getInstalledPackages(0)
        for (i in it.indices) {
            if (appPackageName == it[i].packageName) {
                return true
            }
        }
        return false
    }

    /**
     * 根据包名获取版本编号
     */
    fun getVersionCodeByOtherAPP(context: Context, packageName: String): Int {
        // Returns 0 when the package isn't found, so a missing app compares lower than any
        // positive server code.
        val pm: PackageManager = context.packageManager
        var pinfo: PackageInfo? = null
        var versionCode = 0
        try {
            pinfo = pm.getPackageInfo(packageName, 0)
            versionCode = pinfo.versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return versionCode
    }

    /**
     * 根据包名获取版本名称
     */
    fun getVersionNameByOtherAPP(context: Context, packageName: String): String {
        val pm = context.packageManager
        var pinfo: PackageInfo? = null
        // Returns "" when the package isn't found, which never equals a non-empty server version
        // name.
        var versionName = ""
        try {
            pinfo = pm.getPackageInfo(packageName, 0)
            versionName = pinfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return versionName
    }

    /**
     * Checks the running app against server data. It uses the same permission check and empty-URL
     * toast as openOrDownPackageName, then shows either an update dialog or a latest-version
     * toast.
     */
    fun checkUpdate(activity: Activity, data: AdminParams) {
        //判断版本 >= 23 手机版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //判断权限 写入权限
            if (ContextCompat.checkSelfPermission(
                    activity, Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_DENIED
            ) {
                //没有，则 弹出权限申请 对话框
                ActivityCompat.requestPermissions(
                    activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1001
                )
                return
            }
        }

        val downUrl = if (data.down_app_url.isNullOrEmpty()) "" else data.down_app_url
        //Url 为空，则提示
        if (downUrl.isNullOrEmpty()) {
            ToastUtils.show(activity.getString(R.string.app_wait_publish))
            return
        }

        val newVersion = data.version_name
        // version_code must be numeric text; toInt throws NumberFormatException otherwise.
        val newVersionCode = data.version_code.toInt()

        val currentOnLinePackageName = activity.packageName

        // An update is offered only when the name differs and the installed code is also lower.
        // Installed "1.0"/5 against server "1.1"/6 shows the dialog; server "1.1"/5 or "1.0"/9
        // shows the latest-version toast.
        if (newVersion != getVersionNameByOtherAPP(activity, currentOnLinePackageName)
            && getVersionCodeByOtherAPP(activity, currentOnLinePackageName) < newVersionCode
        ) {
            val o = XPopup.Builder(activity).asConfirm(
                    activity.getString(R.string.app_update_title),
                    data.name + "\n" + data.app_desc + "\n" + AGFileUtils.formatBytes(
                        data.apk_file_size.toLong() * 1024,
                        true
                    ) + "\n" + activity.resources.getString(
                        R.string.version
                    ) + ":" + data.version_name + "(" + data.version_code + ")" + "\n" + activity.resources.getString(
                        R.string.update_content
                    ) + ":" + data.update_str + "\n" + activity.resources.getString(
                        R.string.sure_update_app
                    )
                ) {
                    downAppByXUpdate(activity, downUrl)
                }
            o.show()
        } else {
            ToastUtils.show(R.string.latest_version)
        }
    }

    /**
     * 安装APK，无安装未知应用权限时 提示前往设置
     */
    fun installApk(context: Activity, downloadApk: File, requestCode: Int = 10086) {
        // From Android 8 (O), installing needs the per-app unknown-sources permission; on older
        // versions the intent is sent directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!context.packageManager.canRequestPackageInstalls()) {
                val o = XPopup.Builder(context).asConfirm(
                        context.getString(R.string.tips),
                        context.getString(R.string.need_install_permission)
                    ) {
                        // Opens this package's unknown-sources settings page with requestCode
                        // (default 10086). The method returns without installing, so the caller
                        // must call installApk again after the result.
                        val packageUri: Uri = Uri.parse("package:" + context.packageName)
                        val intent = Intent(
                            Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri
                        )
                        context.startActivityForResult(intent, requestCode)
                    }
                o.show()
                return
            } else {
                installApkByPermission(context, downloadApk)
            }
        } else {
            //低版本 直接安装
            installApkByPermission(context, downloadApk)
        }
    }

    /***
     * 安装文件
     * @param file
     */
    private fun installApkByPermission(context: Context, file: File) {
        // Builds an ACTION_VIEW intent with the APK MIME type, which hands the file to the system
        // installer.
        val intent = Intent(Intent.ACTION_VIEW)
        val data: Uri
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android 7 (N) a FileProvider content URI is used and read access is granted.
            // The authority packageName + ".fileprovider" must match a provider declared for the
            // app, or getUriForFile throws IllegalArgumentException.
            val authoritie = context.packageName + ".fileprovider"
            data = FileProvider.getUriForFile(context, authoritie, file)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } else {
            // Below N the plain file URI is used, and assigning flags replaces any existing flags
            // with NEW_TASK alone.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            data = Uri.fromFile(file)
        }
        intent.setDataAndType(data, "application/vnd.android.package-archive")
        context.startActivity(intent)
    }

}
