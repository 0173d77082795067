/*
 * uploadFileByBig first asks the server, through launchNetRequest, for an upload token for BUCKET.
 * It then hands the file, its key and the token to the shared UploadManager. Completion and
 * progress reach the caller only while its lifecycle is not destroyed. deleteFile asks the server
 * to remove a key from the same bucket.
 */
package com.norbelia.total.viewmodel

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.norbelia.total.repository.AGFeedBackRepository
import com.norbelia.total.utils.LogUtils
import com.norbelia.total.viewmodel.base.BaseNetViewModel
import com.qiniu.android.common.FixedZone
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.UploadManager
import com.qiniu.android.storage.UploadOptions
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import javax.inject.Inject

/**
 * Uploads files to Qiniu's public bucket (a token from the server, then the Qiniu SDK) and deletes
 * them again. Results reach the caller only while its lifecycle owner is alive.
 */
@HiltViewModel
class AGFileViewModel @Inject constructor(val mRepository: AGFeedBackRepository) : BaseNetViewModel() {

    private val tag = "AGFileViewModel"

    /** Resumable (block) uploads with the same settings QiNiuServiceViewModel uses. */
    private val uploadManager: UploadManager = UploadManager(
        Configuration.Builder()
            .connectTimeout(90)
            .useHttps(true)
            .useConcurrentResumeUpload(true)
            .concurrentTaskCount(30)
            .responseTimeout(90)
            .zone(FixedZone.zone0)
            .build()
    )

    fun uploadFileByBig(
        context: Context,
        lifecycleOwner: LifecycleOwner,
        file: File,
        serverPath: String,
        onSuccess: (String) -> Unit,
        onFailed: (String) -> Unit,
        onProgress: (Int) -> Unit
    ) {
        // The check runs at every callback, not once, because the upload outlives this call. A
        // screen destroyed mid-upload gets no progress, success or failure.
        val alive = { lifecycleOwner.lifecycle.currentState != Lifecycle.State.DESTROYED }
        // The token request comes first; if it fails, onFailed gets the message and no upload
        // starts. Progress arrives as a fraction and is truncated to a whole percent, so 0.376
        // becomes 37.
        launchNetRequest({
            mRepository.getQiniuToken(BUCKET)
        }, { token ->
            uploadManager.put(file, serverPath, token.data.uptoken, { key, info, _ ->
                if (!alive()) return@put
                if (info.isOK) {
                    onSuccess(key)
                } else {
                    LogUtils.e(tag, "upload failed ${info.error}")
                    // A failure with no error text reaches onFailed as an empty string.
                    onFailed(info.error ?: "")
                }
            }, UploadOptions(null, null, false, { _, percent ->
                if (alive()) onProgress((percent * 100).toInt())
            }, null))
        }, { _, message ->
            if (alive()) onFailed(message)
        })
    }

    fun deleteFile(key: String, onSuccess: (Boolean) -> Unit, onError: (String) -> Unit) {
        launchNetRequest({
            mRepository.deleteQiniuFile(BUCKET, key)
        }, {
            // Nothing in the server's answer is used, and success is always reported as true.
            onSuccess(true)
        }, { _, message ->
            onError(message)
        })
    }

    companion object {
        /** The public bucket (served under AGConstant.AG_QN_PUBLIC). */
        const val BUCKET = "norbelia-public"
    }
}
