/*
 * Builds path strings for the app's cache and private files directories, preferring the
 * app-specific external directory over internal storage; both functions use the same storage-state
 * test.
 */
package com.norbelia.total.plat.plat11

import android.content.Context
import android.os.Environment

object TargetElevenFile {
    /**
     * 获得缓存文件地址
     */
    fun getCachePath(context: Context): String {
        // Internal storage is used only when external storage is both unmounted and removable; a
        // null external directory yields an empty string, not the internal path.
        val path: String = if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState() || !Environment.isExternalStorageRemovable()) {
            val externalCacheDir = context.externalCacheDir
            if (externalCacheDir != null) externalCacheDir.path else ""
        } else {
            context.cacheDir.path
        }
        return path
    }

    /**
     * 获得应用软件私有目录
     */
    fun getFilesPath(context: Context): String {
        val path: String = if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState() || !Environment.isExternalStorageRemovable()) {
            val externalFilesDir = context.getExternalFilesDir(null)
            if (externalFilesDir != null) externalFilesDir.path else ""
        } else {
            context.filesDir.path
        }
        return path
    }
}
