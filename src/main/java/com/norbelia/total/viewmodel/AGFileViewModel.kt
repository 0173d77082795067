package com.norbelia.total.viewmodel

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import com.norbelia.total.interfacee.net.AGFileApi
import com.norbelia.total.viewmodel.base.BaseNetViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import javax.inject.Inject
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody

/** Uploads to the SDK's file store. */
@HiltViewModel
class AGFileViewModel @Inject constructor(val mApi: AGFileApi) : BaseNetViewModel() {

    /**
     * Uploads [file] under [key] in one request; onSuccess gets the stored file's key (address),
     * onFailure the server's message; onProgress hears 100 once the file is sent.
     */
    fun uploadFileByBig(
        @Suppress("UNUSED_PARAMETER") activity: Activity,
        @Suppress("UNUSED_PARAMETER") lifecycleOwner: LifecycleOwner,
        file: File,
        key: String,
        onSuccess: (String) -> Unit,
        onFailure: (String) -> Unit,
        onProgress: (Int) -> Unit
    ) {
        launchNetRequest({
            mApi.upload(key, file.asRequestBody("application/octet-stream".toMediaType()))
        }, {
            onProgress(100)
            onSuccess(it.data)
        }, { _, msg ->
            onFailure(msg)
        })
    }
}
