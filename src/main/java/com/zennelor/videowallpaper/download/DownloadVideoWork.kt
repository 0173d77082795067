/*
 * Runs a WorkManager job that downloads one video and records where it was saved. It reads url,
 * v_url and file_size from the input data and builds the target file name from the md5 of url. It
 * then passes the transfer to FileDownloader and blocks on a latch until onError or onComplete
 * fires. Those callbacks set the result that doWork returns. On success, the saved path is stored
 * in the default MMKV under the v_url key.
 */
package com.zennelor.videowallpaper.download

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.norbelia.total.utils.LogUtils
import com.norbelia.total.utils.Md5Utils
import com.tencent.mmkv.MMKV
import com.zennelor.videowallpaper.common.StoragePaths
import com.zennelor.videowallpaper.util.FileDownloader
import java.io.File
import java.util.concurrent.CountDownLatch

class DownloadVideoWork(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {


    override fun doWork(): Result {

        LogUtils.log("DownVideoWork", "doWork: AAAAAAAAAAAAA")

        // Starts as failure and is overwritten by a callback before it counts down the latch; the
        // await gives doWork a consistent view of that write.
        var result = Result.failure()

        var fileUrl = inputData.getString("url") ?: ""

        var vUrl = inputData.getString("v_url") ?: ""

        // Only logged; the download does not check the received size against it.
        var fileSize = inputData.getLong("file_size", 0)

        LogUtils.log("DownVideoWork", "doWork: $fileUrl \n $vUrl \n $fileSize")

        // The video folder, named by the URL's md5 (as the pager names its downloads).
        val filePath = StoragePaths.videoDir + "/video" + Md5Utils.encode(fileUrl) + ".mp4"
        // Creates the video directory first so the downloader can open the target file.
        File(filePath).parentFile?.mkdirs()
        // The download runs on the client's thread; the work ends when it does.
        val done = CountDownLatch(1)



        FileDownloader.getInstance().download(fileUrl, filePath, object : FileDownloader.DownloadCallback {
            override fun onProgress(progress: Int) {
                LogUtils.log("DownVideoWork", "onDownloading: $progress")
            }


            override fun onError(e: Exception?) {
                LogUtils.log("DownVideoWork", "onDownloadFailed: $e")
                result = Result.failure()
                done.countDown()
            }

            override fun onStart() {
                LogUtils.log("DownVideoWork", "onDownLoadStart: ")
            }

            override fun onComplete(file: File?) {
                LogUtils.log("DownVideoWork", "onDownLoadStart: ")

                result = Result.success()

                // The key is v_url, not url, so lookups must use the same v_url value that was
                // passed in.
                MMKV.defaultMMKV().encode(vUrl, filePath)
                done.countDown()


            }
        })
        // doWork already runs on a background thread, so blocking is allowed; this returns once
        // either terminal callback calls countDown.
        done.await()

        return result
    }
}
