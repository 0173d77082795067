/*
 * Builds the picker screen in code. onCreate reads the configs and theme from the intent, loads
 * the matching MediaStore items once into items, and shows them in a multiple-choice list. List
 * rows and items share positions, so the done button maps checked positions back to ScanEntity
 * objects and returns them as the activity result.
 */
package com.norbelia.total.image.material.activity

import android.app.Activity
import android.content.ContentUris
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.IntentCompat
import com.norbelia.total.R
import com.norbelia.total.image.compat.Gallery
import com.norbelia.total.image.gallery.args.GalleryConfigs
import com.norbelia.total.image.gallery.entity.ScanEntity
import com.norbelia.total.image.material.args.MaterialGalleryConfig

/**
 * The media picker: the device's pictures or videos (MediaStore), newest first; up to maxCount may
 * be ticked, and "done" returns them (Gallery.RESULT).
 */
class MaterialGalleryActivity : AppCompatActivity() {
    /**
     * Filled once in onCreate; its indices are the list rows' positions.
     */
    private val items = ArrayList<ScanEntity>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing extras fall back to the defaults: pictures, one pick, no camera and an empty
        // title.
        val configs = IntentCompat.getParcelableExtra(intent, Gallery.CONFIGS, GalleryConfigs::class.java) ?: GalleryConfigs()
        val theme = IntentCompat.getParcelableExtra(intent, Gallery.THEME, MaterialGalleryConfig::class.java) ?: MaterialGalleryConfig()
        items += query(configs.isVideo)
        val list = ListView(this).apply {
            choiceMode = ListView.CHOICE_MODE_MULTIPLE
            adapter = ArrayAdapter(this@MaterialGalleryActivity, android.R.layout.simple_list_item_multiple_choice,
                items.map { it.uri.lastPathSegment ?: it.uri.toString() })
            // The click has already toggled the row, so a tick that pushes the count past maxCount
            // is taken back. With maxCount 2, ticking a third row unticks it again.
            setOnItemClickListener { _, _, position, _ ->
                if (checkedItemCount > configs.maxCount) setItemChecked(position, false)
            }
        }
        val done = Button(this).apply {
            setText(R.string.ag_help_gallery_done)
            setOnClickListener {
                val picked = ArrayList<ScanEntity>()
                // Walks positions in list order, so the picks come back newest first, not in the
                // order they were ticked.
                for (i in items.indices) if (list.isItemChecked(i)) picked += items[i]
                setResult(Activity.RESULT_OK, Intent().putParcelableArrayListExtra(Gallery.RESULT, picked))
                finish()
            }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(this@MaterialGalleryActivity).apply { text = theme.title; textSize = 18f })
            // A height of 0 with weight 1 lets the list take the space left between the title and
            // the button.
            addView(list, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(done)
        })
    }

    private fun query(isVideo: Boolean): List<ScanEntity> {
        val collection: Uri = if (isVideo) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val found = ArrayList<ScanEntity>()
        try {
            // Only the _ID column is fetched, and each row becomes a content uri by appending that
            // id to the collection uri.
            contentResolver.query(collection, arrayOf(MediaStore.MediaColumns._ID), null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC")?.use { cursor ->
                while (cursor.moveToNext()) found += ScanEntity(ContentUris.withAppendedId(collection, cursor.getLong(0)), isVideo)
            }
        } catch (e: SecurityException) {
            // no media permission: nothing to offer
        }
        return found
    }
}
