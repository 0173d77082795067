/*
 * Starts a picker activity with its configs and theme packed into the intent. The activity reads
 * them back by the same keys and returns its pick through the given launcher.
 */
package com.norbelia.total.image.compat

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.norbelia.total.image.gallery.args.GalleryConfigs
import com.norbelia.total.image.material.args.MaterialGalleryConfig

/** Opens a picker screen; its result (the picked ScanEntity list under RESULT) comes to the launcher. */
object Gallery {
    /**
     * These extra keys are shared with the picker activity and GalleryResultCallback, so renaming
     * one breaks both sides.
     */
    const val CONFIGS = "galleryConfigs"
    const val THEME = "galleryTheme"
    const val RESULT = "galleryResult"

    fun startGallery(
        context: Context,
        configs: GalleryConfigs,
        theme: MaterialGalleryConfig,
        activityClass: Class<out Activity>,
        callback: ActivityResultLauncher<Intent>
    ) {
        callback.launch(
            Intent(context, activityClass).putExtra(CONFIGS, configs).putExtra(THEME, theme)
        )
    }
}
