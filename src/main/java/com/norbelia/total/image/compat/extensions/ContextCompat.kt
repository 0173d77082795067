/*
 * Context extensions for resolving colors and drawables, sizing a drawable to its minimum bounds,
 * opening a video URI and showing non-empty toasts; minimumDrawable reuses drawable, so an id of 0
 * yields null from both.
 */
package com.norbelia.total.image.compat.extensions

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.norbelia.total.utils.ToastUtils

object ContextCompat {

    fun Context.color(@ColorRes resId: Int) = androidx.core.content.ContextCompat.getColor(this, resId)

    fun Context.drawable(@DrawableRes resId: Int): Drawable? {
        // An id of 0 returns null without calling getDrawable.
        return if (resId == 0) null
        else androidx.core.content.ContextCompat.getDrawable(this, resId) }

    fun Context.minimumDrawable(@DrawableRes resId: Int)
    = drawable(resId)?.let {
        it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)
        it
    }

    fun Context.openVideo(uri: Uri, error: () -> Unit) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            // This flag is needed when the receiver Context is not an Activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.setDataAndType(uri, "video/*")
            startActivity(intent)
        } catch (e:Throwable) {
            // Any failure, such as no app that can view video, calls error instead of throwing.
            error()
        }
    }

    fun Context.toast(msg: String) {
        if (msg.isNotEmpty())
            ToastUtils.show(msg)
    }
}
