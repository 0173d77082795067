/*
 * Builds app storage paths under the locations TargetElevenFile reports, creating some directories
 * on demand, and provides copy, delete, size, size-formatting and text-reading helpers. The data,
 * image and video paths all hang off getFileDir, which nests under <files
 * path>/Android/data/<package>/files, while the log, crash and okhttp paths hang off getCacheDir.
 * getTotalCacheSize feeds getFolderSize results into formatBytes, and deleteDir is the recursive
 * remover used by both cache-clearing methods. close and getFolderSize print stack traces instead
 * of throwing, while copyUriFile lets IOException escape to the caller.
 */
package com.norbelia.total.utils

import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.os.StatFs

import com.norbelia.total.plat.plat11.TargetElevenFile

import java.io.BufferedReader
import java.io.Closeable
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

object AGFileUtils {

    private const val TAG = "AGFileUtils"


    // 设定目录
    private const val LOG_DIR = "log"
    private const val CRASH_DIR = "crash"
    private const val CCVIDEO_DIR = "CCVideo"
    private const val SHORT_VIDEO_DIR = "ShortVideo"
    private const val DATA_DIR = "data"
    private const val OKHTTP = "okhttp"
    private const val IMAGE = "image"
    /**
     * Seven days in milliseconds (604,800,000); deleteOleFile treats an entry as old when its
     * last-modified time is at or before now minus this.
     */
    private const val INVALID_TIME = 7 * 24 * 60 * 60 * 1000L

    /**
     * 获取自定义文件存储目录
     */
    private fun getCustomSelfDir(context: Context): String =
        TargetElevenFile.getFilesPath(context) + File.separator + "Android" + File.separator + DATA_DIR + File.separator + context.packageName


    /**
     * 拷贝uri指向的文件
     *
     * @param context 上下文
     * @param srcUri  原始uri
     * @param dstFile 目标文件File
     */
    @Throws(IOException::class)
    fun copyUriFile(context: Context, srcUri: Uri?, dstFile: File?) {
        // 128 KB buffer; each pass writes exactly the count just read, so a short final read is
        // not padded.
        val buffer = ByteArray(128 * 1024)
        var inputStream: InputStream? = null
        var outputStream: FileOutputStream? = null
        try {
            // A null srcUri throws NullPointerException here, before any stream is opened; the
            // finally block still runs and has nothing to close.
            inputStream = context.contentResolver.openInputStream(srcUri!!)
            outputStream = FileOutputStream(dstFile)
            var read: Int
            while (inputStream!!.read(buffer).also { read = it } != -1) {
                outputStream.write(buffer, 0, read)
            }
            outputStream.flush()
        } finally {
            // Both closes run in finally, so the streams are released even when reading or writing
            // throws; close only prints its own IOException, so the original exception still
            // propagates.
            AGFileUtils.close(inputStream)
            AGFileUtils.close(outputStream)
        }
    }

    /**
     * 拷贝uri指向的文件
     *
     * @param context  上下文
     * @param srcUri   原始uri，注意和传文件路径的方法重载
     * @param destFile 目标文件File
     */
    @Throws(IOException::class)
    fun copyUriFile(context: Context, srcUri: String?, destFile: File?) =
        copyUriFile(context, Uri.parse(srcUri), destFile)


    /**
     * 获取 crash 目录
     */
    fun getCrashDir(context: Context?): String = getCacheDir(context) + File.separator + CRASH_DIR

    /**
     * 获取data文件目录
     */
    fun getDataDir(context: Context): File {
        // The path is <getFileDir>/data; mkdirs creates any missing parents, and its result is not
        // checked.
        val targetFile = File(getFileDir(context) + File.separator + DATA_DIR)
        if (!targetFile.exists()) {
            targetFile.mkdirs()
        }
        return targetFile
    }

    /**
     * 获取文件目录
     */
    fun getFileDir(context: Context): String? {
        val filesDir = TargetElevenFile.getFilesPath(context)
        // A null or empty files path is returned as is, and no directory is created.
        return if (filesDir.isNullOrEmpty()) {
            filesDir
        } else {
            // Otherwise the nested directory is created if missing; e.g. files path /f and package
            // p give /f/Android/data/p/files. The return inside let exits getFileDir directly with
            // that absolute path.
            getCustomSelfDir(context).takeIf { it.isNotEmpty() }?.let {
                val targetFile = File(it + File.separator + "files")

                if (!targetFile.exists()) {
                    targetFile.mkdirs()
                }
                return targetFile.absolutePath
            }
        }
    }

    /**
     * 获取图片目录
     */
    fun getImageDir(context: Context): String = AGFileUtils.getFileDir(context) + File.separator + IMAGE

    /**
     * 获取 log 目录
     */
    fun getLogDir(context: Context?): String = getCacheDir(context) + File.separator + LOG_DIR

    fun getOkhttpDir(context: Context?): String = getCacheDir(context) + File.separator + OKHTTP

    /**
     * 转换文件大小
     *
     * @param fileS 文件大小，单位为Byte
     * @param zeroS 单位为M及以上时是否在单位后追加B
     * 数值超过900时向上转换一级单位（除1024），单位为M及以上且数值小于100时保留两位小数，否则只显示整数
     * @return 转换后的文件大小
     */
    @JvmOverloads
    fun formatBytes(fileS: Long, zeroS: Boolean = false): String {

        // The sign is stripped here and put back when formatting, so -2048 formats as -2 KB.
        val flag = fileS < 0

        var fileSize = (if (flag) -fileS else fileS).toFloat()

        var unit = " B"
        var divisor: Long = 1


        // Each step divides by 1024 once the value passes 900, so 950 bytes becomes about 0.93 KB
        // and prints as 1 KB; divisor records how many steps were taken, up to P.
        if (fileSize > 900f) {
            fileSize /= 1024
            divisor *= 1024
            unit = " KB"
        }
        if (fileSize > 900f) {
            fileSize /= 1024
            divisor *= 1024
            unit = " M"
        }
        if (fileSize > 900f) {
            fileSize /= 1024
            divisor *= 1024
            unit = " G"
        }
        if (fileSize > 900f) {
            fileSize /= 1024
            divisor *= 1024
            unit = " T"
        }
        if (fileSize > 900f) {
            fileSize /= 1024
            divisor *= 1024
            unit = " P"
        }
        // Two decimals only for M and above when the value is below 100: 1,500,000 bytes goes to
        // 1464.84 KB, then 1.43 M with divisor 1048576, so %.2f gives 1.43 M, or 1.43 MB when
        // zeroS is true; B and KB always print whole numbers.
        var result = "%.2f"
        if (divisor > 1024) {
            if (fileSize >= 100) {
                result = "%.0f"
            }
        } else {
            result = "%.0f"
        }
        if (divisor >= 1048576L) {
            if (zeroS)
                unit += "B"
        }
        return (if (flag) result.format(-fileSize)
        else result.format(fileSize)) + unit
    }


    /**
     * 删除修改时间早于一周前的文件
     *
     * @param file 文件
     */
    private fun deleteOleFile(file: File) {
        // Only direct children are checked; when file is missing or not a directory, listFiles
        // returns null and nothing is deleted.
        val files =
            file.listFiles { pathname -> pathname.lastModified() <= System.currentTimeMillis() - INVALID_TIME }
        if (files != null)
            for (deleteFile in files) {
                LogUtils.d(TAG, "delete old file path=" + deleteFile.absolutePath)
                // A failed delete, such as a non-empty directory that File.delete refuses, is only
                // logged.
                val isSuccess = deleteFile.delete()
                LogUtils.d(TAG, "delete old file state=$isSuccess")
            }
    }


    /**
     * 清除所有缓存
     *
     * @param context 上下文
     */
    fun clearAllCache(context: Context) {
        // deleteDir also removes the cache directory itself, and its result is ignored; the
        // external cache is cleared only while external storage is mounted.
        deleteDir(context.cacheDir)
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            deleteDir(context.externalCacheDir)
        }
    }

    /**
     * 清除okhttp 缓存
     *
     * @param context 上下文
     */
    fun clearOkhttpCache(context: Context?) {
        // getOkhttpDir always returns a string, so the let always runs and the okhttp directory is
        // removed along with its contents.
        deleteDir(getOkhttpDir(context)?.let { File(it) })
    }

    /**
     * 关闭流
     */
    fun close(c: Closeable?) {
        if (c != null) {
            try {
                c.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 删除目录
     *
     * @param dir 需要删除的文件目录
     * @return 是否删除成功
     */
    fun deleteDir(dir: File?): Boolean {
        // Depth-first: children are removed before the directory, and the first child that fails
        // stops the walk with false, leaving later entries in place. A plain file skips the loop
        // and is deleted directly.
        if (dir != null && dir.isDirectory) {
            val list = dir.list()
            list?.let {
                for (item in it) {
                    if (!deleteDir(File(dir, item))) {
                        return false
                    }
                }
            }

        }
        // A null dir reaches dir!! and throws NullPointerException rather than returning false.
        return dir!!.delete()

    }

    /**
     * 删除7天前的日志
     *
     * @param context 上下文
     */
    fun deleteOldLogFile(context: Application) {
        // Only top-level entries older than seven days in the cache-side log and crash directories
        // are removed.
        getLogDir(context)?.let { if (it.isNotEmpty()) deleteOleFile(File(it)) }
        getCrashDir(context)?.let { if (it.isNotEmpty()) deleteOleFile(File(it)) }
    }

    /**
     * 获取Cache目录
     */
    fun getCacheDir(context: Context?): String = TargetElevenFile.getCachePath(context!!)


    /**
     * 获取文件夹大小，单位byte
     *
     * @param file 文件夹
     * @return 文件夹内所有文件的字节数
     */
    fun getFolderSize(file: File?): Long {
        var size: Long = 0
        // Sums file lengths recursively. Any exception, including a null listFiles result for a
        // missing or unreadable folder, is printed and the sum so far is returned, so a missing
        // folder counts as 0.
        try {
            val fileList = file!!.listFiles()
            for (i in fileList.indices) {
                if (fileList[i].isDirectory) {
                    size += getFolderSize(fileList[i])
                } else {
                    size += fileList[i].length()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return size
    }


    /**
     * 获取文件目录所在空间的容量，返回[总容量, 可用容量]，单位byte
     */
    fun getStorageSpace(context: Context?): LongArray? {
        // Both the unmounted case and a failure to construct StatFs give [0, 0], the same result
        // as a volume with no space.
        val mounted = (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED)
        return if (mounted) {
            val path = TargetElevenFile.getFilesPath(context!!)
            var stat: StatFs? = null
            try {
                stat = StatFs(path)
            } catch (ignored: Exception) {
            }
            if (stat == null)
                longArrayOf(0, 0)
            else {
                val availableBlocks = stat.availableBlocks.toLong()
                val blockSize = stat.blockSize.toLong()
                // The Int block values are widened to Long before multiplying so large volumes do
                // not overflow; e.g. 1,000,000 blocks of 4096 bytes give 4,096,000,000.
                val totalSize = stat.blockCount.toLong() * blockSize
                val availableSize = availableBlocks * blockSize
                longArrayOf(totalSize, availableSize)
            }
        } else{
            longArrayOf(0, 0)
        }

    }

    /**
     * 获取手机缓存大小
     *
     * @return 缓存大小（单位：Byte）
     */

    fun getTotalCacheSize(context: Context): String {
        // 缓存文件大小
        var cacheSize = getFolderSize(context.cacheDir)
        // The external cache is added only while mounted; the sum is formatted with zeroS true, so
        // sizes of M and above read like 1.43 MB.
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            cacheSize += getFolderSize(context.externalCacheDir)
        }
        return formatBytes(cacheSize, true)
    }


    /**
     * 获取视频文件保存目录
     *
     * @param context 上下文
     * @param uid     用户id
     * @return 文件路径
     */
    fun getVideoDir(context: Context, uid: String): File {
        // Per-user directory <getFileDir>/CCVideo/<uid>, created with its parents if missing.
        val targetFile = File(getFileDir(context) + File.separator + CCVIDEO_DIR + File.separator + uid)
        if (!targetFile.exists()) {
            targetFile.mkdirs()
        }
        return targetFile
    }

    /**
     * 读取assets中的文本文件
     */
    fun readLocalFile2Text(context: Context, fileName: String, charset: String = "UTF-8"): String =
        readTextFile(context.assets.open(fileName), charset)

    fun readTextFile(fileInputStream: InputStream, charset: String = "UTF-8"): String {
        val isr = InputStreamReader(fileInputStream, charset)
        val br = BufferedReader(isr)
        var text = ""
        val sb = StringBuilder()
        // readLine drops line terminators, so lines are joined with nothing between them: a\nb
        // reads as ab.
        while (true) {
            (br.readLine())?.let {
                sb.append(it)
            } ?: break
        }
        text = sb.toString()
        // Closing the readers also closes the passed stream; these closes are skipped if reading
        // throws.
        isr.close()
        br.close()
        return text

    }
}
