/*
 * Full-screen preview of one image whose URI string arrives in the "image_uri" extra. Glide loads
 * it into ivPreview, showing the same placeholder while loading and on error, and the close button
 * finishes the activity. Without the extra, nothing is loaded.
 */
package com.norbelia.total.activity

import android.os.Bundle
import com.norbelia.total.R
import com.norbelia.total.activity.base.AGBaseBindingActivity
import com.norbelia.total.bean.ActionBarAndStatusBar
import com.norbelia.total.databinding.ActivityAgimagePreviewBinding
import com.norbelia.total.utils.LogUtils
import com.bumptech.glide.Glide

class AGImagePreviewActivity : AGBaseBindingActivity<ActivityAgimagePreviewBinding>(
    ActivityAgimagePreviewBinding::inflate
) {
    private val TAG = "AGImagePreviewActivity"

    override fun getActionBarAndStatusBar(): ActionBarAndStatusBar = ActionBarAndStatusBar.FullScreen

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        binding.btnClose.setOnClickListener { finish() }
        val imageUri = intent.getStringExtra("image_uri")
        imageUri?.let {
            // Only an OutOfMemoryError thrown while the request is being set up on this thread is
            // caught and logged under TAG, rather than crashing the activity.
            try {
                loadImage(it)
            } catch (e: OutOfMemoryError) {
                LogUtils.error(TAG, "内存溢出")
            }
        }
    }

    private fun loadImage(imageUri: String) {
        Glide.with(this)
            .load(imageUri)
            .placeholder(R.mipmap.image_placeholder)
            .error(R.mipmap.image_placeholder)
            .into(binding.ivPreview)
    }
}
