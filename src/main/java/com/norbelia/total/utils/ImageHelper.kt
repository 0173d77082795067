/*
 * Writes a bitmap as a PNG into the shared MediaStore images collection, then shows a toast saying
 * whether the write worked.
 */
package com.norbelia.total.utils

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.provider.MediaStore
import com.norbelia.total.R

/** Saves a picture (an order's QR code) to the device's pictures and says so. */
object ImageHelper {
    fun saveBitmap(context: Context, bitmap: Bitmap) {
        val values = ContentValues().apply {
            // The millisecond timestamp makes each save's file name differ from the last.
            put(MediaStore.Images.Media.DISPLAY_NAME, "qr_${System.currentTimeMillis()}.png")
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
        }
        val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        // saved is true only when insert returns a URI, a stream opens and compress returns true;
        // a null at any step makes it false.
        val saved = uri != null && context.contentResolver.openOutputStream(uri)?.use {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
        } == true
        ToastUtils.show(if (saved) R.string.qr_code_saved else R.string.qr_code_not_saved)
    }
}
