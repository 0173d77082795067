/*
 * Builds the picker's config objects and turns a picked item into a readable File, copying content
 * uris into the app cache.
 */
package com.norbelia.total.image.utils

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.webkit.MimeTypeMap
import com.norbelia.total.image.gallery.args.GalleryConfigs
import com.norbelia.total.image.gallery.entity.ScanEntity
import com.norbelia.total.image.material.args.MaterialGalleryConfig
import java.io.File

object GalleryUtils {
    fun createGalleryConfigs(activity: Activity, isVideo: Boolean, maxCount: Int, camera: Boolean) =
        GalleryConfigs(isVideo, maxCount, camera)

    /**
     * Resolves the title from a string resource at call time.
     */
    fun createMaterialGalleryConfig(activity: Activity, titleRes: Int) =
        MaterialGalleryConfig(activity.getString(titleRes))

    /**
     * The picked media as a file: a file uri as it is; content is copied to the cache (keeping its
     * extension). Null when it can't be read.
     */
    fun getFileFromScanEntity(context: Context, entity: ScanEntity): File? {
        val uri = entity.uri
        // A file uri is returned only if the file exists, and no copy is made.
        if (uri.scheme == ContentResolver.SCHEME_FILE) return uri.path?.let(::File)?.takeIf { it.exists() }
        return try {
            val type = context.contentResolver.getType(uri)
            // The extension comes from the reported MIME type, falling back to mp4 or jpg by the
            // video flag.
            val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(type)
                ?: if (entity.isVideo) "mp4" else "jpg"
            val dir = File(context.cacheDir, "gallery").apply { mkdirs() }
            // Names the copy by the hash of the uri's last segment, so picking the same item again
            // overwrites the earlier copy.
            val file = File(dir, "${uri.lastPathSegment?.hashCode() ?: uri.hashCode()}.$extension")
            context.contentResolver.openInputStream(uri)?.use { input ->
                file.outputStream().use { input.copyTo(it) }
            } ?: return null
            file
        } catch (e: Exception) {
            null
        }
    }
}
