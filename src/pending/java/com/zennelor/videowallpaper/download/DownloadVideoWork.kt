package com.zennelor.videowallpaper.download

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import base.AppContextProvider
import com.norbelia.total.utils.LogUtils
import com.tencent.mmkv.MMKV
import helper.DownloadUtil
import storage.FilePathGenerator
import java.io.File

class DownloadVideoWork(appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {


    override fun doWork(): Result {

        // Starts as failure; only onDownloadSuccess switches it to success before the value is
        // returned.
        LogUtils.log("DownVideoWork", "doWork: AAAAAAAAAAAAA")

        var result = Result.failure()

        // Missing inputs fall back to an empty string, and file_size to 0; the size is only
        // logged.
        var fileUrl = inputData.getString("url") ?: ""

        var vUrl = inputData.getString("v_url") ?: ""

        var fileSize = inputData.getLong("file_size", 0)

        LogUtils.log("DownVideoWork", "doWork: $fileUrl \n $vUrl \n $fileSize")

        val filePath =
            FilePathGenerator.with(AppContextProvider.getContext()).generatePath(fileUrl)



        DownloadUtil.getInstance().download(fileUrl, filePath, object : DownloadUtil.OnDownloadListener {
            override fun onDownloading(progress: Int) {
                LogUtils.log("DownVideoWork", "onDownloading: $progress")
            }


            override fun onDownloadFailed(e: Exception?) {
                LogUtils.log("DownVideoWork", "onDownloadFailed: $e")
                result = Result.failure()
            }

            override fun onDownloadStart() {
                LogUtils.log("DownVideoWork", "onDownLoadStart: ")
            }

            override fun onDownloadSuccess(file: File?) {
                LogUtils.log("DownVideoWork", "onDownLoadStart: ")

                result = Result.success()

                // Maps the video's v_url to the local path, so later lookups by v_url find the
                // saved file.
                MMKV.defaultMMKV().encode(vUrl, filePath)


            }
        })

        return result
    }
}
