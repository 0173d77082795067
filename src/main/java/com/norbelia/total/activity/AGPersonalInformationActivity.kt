/*
 * Hosts the Compose personal-information screen and handles changing the avatar. The screen
 * receives the image-picker launcher. A picked image is copied into the cache, given an upload key
 * by UploadPaths and uploaded through AGFileViewModel, with a loading indicator that follows the
 * progress. On success the returned key is passed to AGUserViewModel.changeAvatar; on failure the
 * message is shown in a toast.
 */
package com.norbelia.total.activity

import android.net.Uri
import android.os.Bundle
import android.webkit.MimeTypeMap
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import com.norbelia.total.R
import com.norbelia.total.ui.PersonalInformationScreen
import com.norbelia.total.utils.LogUtils
import com.norbelia.total.utils.ToastUtils
import com.norbelia.total.utils.UploadPaths
import com.norbelia.total.viewmodel.AGFileViewModel
import com.norbelia.total.viewmodel.AGUserViewModel
import dagger.hilt.android.AndroidEntryPoint
import java.io.File

/**
 * Des：个人信息页面
 * Des：Personal information page
 */
 
@AndroidEntryPoint(AnGuoBaseComposeActivity::class)
class AGPersonalInformationActivity : Hilt_AGPersonalInformationActivity() {

    val userViewModel: AGUserViewModel by viewModels()
    val fileViewModel: AGFileViewModel by viewModels()
    private val tag = "AGPersonalInformationAc"

    /**
     * Registered as a field initializer so the launcher exists before the activity starts; the
     * picker yields null when the user backs out, and then nothing happens.
     */
    private val pickImageLauncher = registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri ->
        if (uri != null) {
            uploadAvatar(uri)
        }
    }

    private fun uploadAvatar(uri: Uri) {
        // Stops silently when the content stream can't be opened, before any loading indicator is
        // shown.
        val file = fileFromUri(uri) ?: return

        // 获取文件后缀
        // Get the file extension
        var extension = file.extension

        // 如果没有后缀，默认使用jpg
        // If there's no extension, default to jpg
        if (extension.isEmpty()) {
            // fileFromUri names the copy plain "avatar" when the MIME type has no known extension,
            // which lands here and falls back to jpg.
            extension = "jpg"
        }

        // 使用自定义的生成路径方法
        // Use the custom method to generate the file path
        val key = UploadPaths.buildPath("image/avatar_user", extension, true)

        // The loading indicator stays up during the upload; success and failure both dismiss it.
        showLoading(R.string.uploading)
        fileViewModel.uploadFileByBig(
            this,
            this,
            file,
            key,
            {
                onUploadSuccess(it)
            },
            {
                onUploadFailure(it)
            },
            {
                onUploadProgress(it)
            }
        )
    }

    private fun onUploadSuccess(newKey: String) {
        dismissLoading()
        LogUtils.d(tag, "new key $newKey")
        userViewModel.changeAvatar(newKey)
    }

    private fun onUploadFailure(msg: String) {
        dismissLoading()
        ToastUtils.show(getString(R.string.upload_failed) + ":$msg")
    }

    private fun onUploadProgress(progress: Int) {
        // Each progress update replaces the loading text with the uploading string followed by the
        // percentage, for example ":45%".
        showLoading(getString(R.string.uploading) + ":" + progress + "%")
    }

    /** A copy of the picked image in the cache (named with its type's extension), or null. */
    private fun fileFromUri(uri: Uri): File? {
        val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(contentResolver.getType(uri)) ?: ""
        // The same cache name is reused for every pick, so each new image overwrites the previous
        // copy.
        val file = File(cacheDir, if (extension.isEmpty()) "avatar" else "avatar.$extension")
        val input = contentResolver.openInputStream(uri) ?: return null
        // use closes both streams even if the copy throws.
        input.use { file.outputStream().use { output -> it.copyTo(output) } }
        return file
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // User info is requested before the content is set, so the screen starts with the fetch
        // already under way.
        userViewModel.getUserInfo()
        setContent {

            PersonalInformationScreen(userViewModel, pickImageLauncher, this)

        }
    }

}
