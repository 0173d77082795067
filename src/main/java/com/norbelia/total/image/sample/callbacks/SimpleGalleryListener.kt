/*
 * Adapts GalleryListener to a lambda and keeps the default no-op cancel.
 */
package com.norbelia.total.image.sample.callbacks

import android.app.Activity
import com.norbelia.total.image.compat.extensions.callbacks.GalleryListener
import com.norbelia.total.image.gallery.entity.ScanEntity

/** A listener that only wants the picked media (while the activity is alive). */
class SimpleGalleryListener(
    private val activity: Activity,
    private val onResources: (List<ScanEntity>) -> Unit
) : GalleryListener {
    override fun onGalleryResources(entities: List<ScanEntity>) {
        // Results that arrive while the activity is finishing are dropped, so the lambda never
        // runs for a closing screen.
        if (!activity.isFinishing) onResources(entities)
    }
}
