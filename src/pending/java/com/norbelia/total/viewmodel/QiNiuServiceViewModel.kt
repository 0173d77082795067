/*
 * Handles Qiniu cloud storage work for the UI. Token requests and file deletion go through the
 * repository via launchNetRequest, while the upload itself goes straight to the Qiniu SDK's
 * UploadManager. uploadFile needs an upload token, which getQiniuToken delivers through its
 * callback. Upload progress and the result are published as localized text on uploadStatus, and
 * the stored key is handed to onSuccess.
 */
package com.norbelia.total.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.norbelia.total.R
import com.norbelia.total.repository.AGFeedBackRepository
import com.norbelia.total.utils.LogUtils
import com.norbelia.total.viewmodel.base.BaseNetAndroidViewModel
import com.qiniu.android.common.FixedZone
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.UploadManager
import com.qiniu.android.storage.UploadOptions
import java.io.File
import javax.inject.Inject

class QiNiuServiceViewModel @Inject constructor(
    val mRepository: AGFeedBackRepository,
    val context: Application
) : BaseNetAndroidViewModel(context) {

    private val _uploadStatus = MutableLiveData<String>()
    val uploadStatus: MutableLiveData<String> get() = _uploadStatus

    private val TAG = "QiNiuServiceViewModel"

    /**
     * This single manager is shared by every upload from this ViewModel. It sends resumable
     * uploads over HTTPS with up to 30 concurrent tasks and uses a fixed storage region instead of
     * looking one up.
     */
    private val uploadManager: UploadManager = UploadManager(
        Configuration.Builder()
            .connectTimeout(90)           // 链接超时
            .useHttps(true)               // 是否使用https上传域名
            .useConcurrentResumeUpload(true)
            .concurrentTaskCount(30)
            .responseTimeout(90)          // 服务器响应超时
            .zone(FixedZone.zone0)
            .build()
    )

    /**
     * onFinish runs on both success and failure, so the caller always continues, but the error
     * code and message are not passed on.
     */
    fun deleteFile(bucket: String, key: String, onFinish: () -> Unit) {
        launchNetRequest(
            request = {
                mRepository.deleteQiniuFile(bucket, key)
            },
            success = {
                onFinish()
            },
            failure = { errorCode, errorMessage ->
                onFinish()
            },
        )
    }

    /**
     * The callback fires only on success, with the uptoken taken from the response data. On
     * failure nothing here is called.
     */
    fun getQiniuToken(bucketName: String, onGetToken: (String) -> Unit) {
        launchNetRequest(
            request = {
                mRepository.getQiniuToken(bucketName)
            },
            success = {
                onGetToken(it.data.uptoken)
            }
        )
    }

    /**
     * The status reads "uploading" first, and the completion callback later replaces it with
     * success or failure text. On failure onSuccess is never called, so the caller learns the
     * outcome only from uploadStatus.
     */
    fun uploadFile(filePath: File, qiNiuToken: String, key: String? = null, onSuccess: (String) -> Unit) {
        _uploadStatus.value = context.getString(R.string.uploading)
        // Only the progress handler is set in the options, and the CRC check is off. Progress
        // arrives as a fraction, so 0.456 is shown as the progress label followed by "45%".
        uploadManager.put(
            filePath,
            key,
            qiNiuToken,
            { key, info, response ->
                if (info.isOK) {
                    _uploadStatus.value = context.getString(R.string.upload_success)
                    // The key comes from the completion callback, not the argument; when it is
                    // null the key in the server response is used.
                    onSuccess(key ?: response?.optString("key").orEmpty())
                } else {
                    _uploadStatus.value = context.getString(R.string.upload_failed, info.error)
                    LogUtils.e(TAG, "upload failed ${info.error}")
                }
            },
            UploadOptions(
                null,
                null,
                false,
                { key, percent ->
                    _uploadStatus.value = context.getString(R.string.upload_progress) + " " + (percent * 100).toInt() + "%"
                },

                null,
            )
        )
    }

}
