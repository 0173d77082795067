/*
 * Turns an activity result into a listener call. An OK result with data delivers the parcelled
 * ScanEntity list, and anything else is reported as a cancel.
 */
package com.norbelia.total.image.compat.extensions.callbacks

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.content.IntentCompat
import com.norbelia.total.image.compat.Gallery
import com.norbelia.total.image.gallery.entity.ScanEntity

/** What a picker tells: the picked media, or that it was left without a choice. */
interface GalleryListener {
    fun onGalleryResources(entities: List<ScanEntity>)
    /**
     * Empty by default, so listeners that only care about picks need not override it.
     */
    fun onGalleryCancel() {}
}

/** Reads a picker's result and passes it to the listener. */
class GalleryResultCallback(private val listener: GalleryListener) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val data = result.data
        if (result.resultCode != Activity.RESULT_OK || data == null) {
            listener.onGalleryCancel()
            return
        }
        // A missing RESULT extra still goes out as a pick with an empty list, not as a cancel.
        listener.onGalleryResources(
            IntentCompat.getParcelableArrayListExtra(data, Gallery.RESULT, ScanEntity::class.java) ?: emptyList()
        )
    }
}
