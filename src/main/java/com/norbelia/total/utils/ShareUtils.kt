/*
 * Sends a local file to other apps with an ACTION_SEND intent. shareFile checks the path and wraps
 * the file in a content URI from the app's FileProvider, whose authority is the package name plus
 * .fileprovider. It then grants read access to one fixed package and starts the activity. Image
 * and video sharing only change the MIME type. shareMyApp sends the app's own package file the
 * same way.
 */
package com.norbelia.total.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import com.norbelia.total.AGBase
import com.norbelia.total.R
import com.norbelia.total.utils.ToastUtils
import java.io.File

/**
 *
 * ShareUtil
 */
object ShareUtils {
    fun shareFile(context: Context,   filePath: String, fileType: String = "*/*") {
        // An empty path and a missing file both show the same toast and return before any intent
        // is built.
        if (filePath.isEmpty()) {
            ToastUtils.show(R.string.file_path_not_exist)
            return
        }
        val file = File(filePath)
        if (!file.exists()) {
            ToastUtils.show(R.string.file_path_not_exist)
            return
        }
        // 分享文件
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = fileType



        // getUriForFile throws IllegalArgumentException if the file lies outside the paths the
        // provider declares.
        val uri =
            FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file);

        // 授权给微信访问路径
        AGBase.mContext.grantUriPermission(
            "com.tencent.mm", // 这里填微信包名
            uri,
            Intent.FLAG_GRANT_READ_URI_PERMISSION
        )

        intent.putExtra(
            Intent.EXTRA_STREAM, uri)

        // FLAG_ACTIVITY_NEW_TASK lets the intent start from a non-Activity context. The plain
        // assignment replaces any flags set earlier.
        intent .flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)

    }

    fun shareImage(context: Context, filePath: String) {
        shareFile(context, filePath, "image/*")
    }

    fun shareVideo(context: Context, filePath: String) {
        shareFile(context, filePath, "video/*")
    }

    /**
     * Shares this app's own installed package file
     */
    fun shareMyApp(activity: Activity) {

        // packageResourcePath is the full path of the installed package file this activity runs
        // from.
        val sourceDir = activity.packageResourcePath

        val file = File(sourceDir)
        val intent = Intent()
        intent.action = Intent.ACTION_SEND

        var uri: Uri = Uri.fromFile(file)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //provider authorities
            uri =
                FileProvider.getUriForFile(
                    activity,
                    activity.packageName + ".fileprovider",
                    file)

            // 授权给微信访问路径
            AGBase.mContext.grantUriPermission(
                "com.tencent.mm", // 这里填微信包名
                uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION
            )

            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        intent.putExtra(Intent.EXTRA_STREAM, uri)
        intent.type = "*/*"

        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        activity.startActivity(intent)

    }
}
