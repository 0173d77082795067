/*
 * Opens an uploaded image or video by adding its key to the AGConstant.AG_QN_PUBLIC base and
 * starting an ACTION_VIEW intent with a MIME wildcard.
 */
package com.norbelia.total.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.norbelia.total.common.AGConstant

/** Opens an uploaded picture or video (a key in the public Qiniu bucket) in a viewer app. */
object MediaOpener {
    fun openImage(context: Context, qiniuKey: String) = open(context, qiniuKey, "image/*")

    fun openVideo(context: Context, qiniuKey: String) = open(context, qiniuKey, "video/*")

    private fun open(context: Context, qiniuKey: String, type: String) {
        val intent = Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(AGConstant.AG_QN_PUBLIC + qiniuKey), type)
        // With no app for the type, startActivity throws; the error is only logged, so the user
        // sees nothing happen.
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            LogUtils.e("MediaOpener", "no viewer for $type: $e")
        }
    }
}
