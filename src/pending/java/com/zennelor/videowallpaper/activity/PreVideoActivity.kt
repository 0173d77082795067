/*
 * Shows a full-screen preview of one video Material from the "path" extra, with a single action
 * button whose label and behaviour depend on the "from" extra. onCreate reads the Material, titles
 * the toolbar with the file name and sets up the JzvdStd player on the file path. When "from" is
 * "local", the button passes the file to VideoFileUtils.apply. Otherwise it opens
 * UploadEditActivity with the same Material and closes this screen.
 */
package com.zennelor.videowallpaper.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View

import androidx.appcompat.widget.Toolbar

import cn.jzvd.JzvdStd

import com.norbelia.total.bean.ActionBarAndStatusBar
import com.norbelia.total.utils.ToolbarUtils
import com.norbelia.total.view.round.RoundTextView
import com.zennelor.videowallpaper.R
import com.zennelor.videowallpaper.bean.Material

import dagger.hilt.android.AndroidEntryPoint

import java.io.File

import util.VideoFileUtils

@AndroidEntryPoint
class PreVideoActivity : Hilt_PreVideoActivity() {

    /**
     * Set in onCreate before any read. Reading it before onCreate runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mFrom: String

    override fun getActionBarAndStatusBar(): ActionBarAndStatusBar {
        return ActionBarAndStatusBar.FullScreen
    }
    override fun onBackPressed() {
        // Runs before the default back handling closes the activity.
        cn.jzvd.a_2.b()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.i)
        val jvd = findViewById<JzvdStd>(R.id.D1)
        val toolbar = findViewById<Toolbar>(R.id.V0)
        val openSelect = findViewById<RoundTextView>(R.id.F0)
        // A missing extra throws NullPointerException, and a Parcelable of another type throws
        // ClassCastException.
        val obj = intent.getParcelableExtra<Parcelable>("path")!! as Material
        val file = File(obj.filePath)
        // This is the last path segment, so "/x/clip.mp4" gives "clip.mp4". It is used as both the
        // toolbar title and the player title.
        val fileName: String = file.name
        ToolbarUtils.setupToolbar(this, fileName, toolbar)
        jvd.r.visibility = View.GONE
        jvd.setUp(obj.filePath, fileName, 1)
        jvd.a0()
        // mFrom defaults to an empty string and is replaced when "from" is present.
        mFrom = ""
        intent.getStringExtra("from")?.let {
            mFrom = it
        }
        // Any other value, including the empty default when "from" is absent, takes the upload
        // branch.
        if (mFrom == "local") {
            openSelect.text = resources.getText(R.string.L0)
            openSelect.setOnClickListener { view: View ->
                shareMaterial(
                    obj,
                    this,
                    view
                )
            }
        } else {
            openSelect.text = resources.getText(R.string.d1)
            openSelect.setOnClickListener { view: View ->
                onUploadClick(
                    this,
                    obj,
                    view
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        cn.jzvd.a_2.I()
    }

    private fun shareMaterial(obj: Material, activity: Activity, view: View) {
        VideoFileUtils.apply(File(obj.filePath), obj.title, activity)
    }


    private fun onUploadClick(activity: Activity, obj: Material, view: View) {
        openUploadEdit(obj)
    }

    /**
     * The same Material goes on under "path" with fixed "type" and "start_type" values. finish()
     * takes the preview off the back stack, so going back from the editor skips it.
     */
    private fun openUploadEdit(material: Material) {
        val intent = Intent(this, UploadEditActivity::class.java)
        intent.putExtra("path", material)
        intent.putExtra("type", "video")
        intent.putExtra("start_type", "upload")
        startActivity(intent)
        finish()
    }
}
