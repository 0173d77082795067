/*
 * Lists the device's local videos or images so one can be chosen as a wallpaper. newInstance
 * stores the column count and source in the arguments, and onCreate reads them back. If the
 * inflated root is a RecyclerView, onViewCreated sets up a grid and requests the media read
 * permissions. Only when all of them are granted does it load media through LocalMediaLoader and
 * attach a matching adapter. The column count decides between videos and images. The source and
 * the activity-scoped PrePictureViewModel are passed on to the adapter.
 */
package com.zennelor.videowallpaper.fragment

import android.Manifest.permission
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.norbelia.total.utils.ResourceUtils
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.zennelor.videowallpaper.R
import com.zennelor.videowallpaper.adapter.ChooseLocalImageAdapter
import com.zennelor.videowallpaper.adapter.ChooseLocalVideoAdapter
import com.zennelor.videowallpaper.viewmodel.PrePictureViewModel
import dagger.hilt.android.AndroidEntryPoint
import helper.ActivityResultHelper
import helper.LocalMediaLoader
import ui.ToastUtils

/**
 * A fragment representing a list of Items.
 */
@AndroidEntryPoint
class LocalVideoWallpaperFragment : Hilt_LocalVideoWallpaperFragment() {
    /**
     * Stays 1 when there are no arguments, which selects the video list.
     */
    private var columnCount = 1
    private var videoAdapter: ChooseLocalVideoAdapter? = null
    private var imageAdapter: ChooseLocalImageAdapter? = null
    /**
     * Keeps "local" only when arguments are absent; with arguments it is replaced by "from", which
     * may be null.
     */
    private var source: String? = "local"

    /**
     * Scoped to the activity, so the adapters share the same instance with the host activity and
     * its other fragments.
     */
    private val viewModel: PrePictureViewModel by activityViewModels()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val activity = requireActivity()
        // Passes the request code to ActivityResultHelper before the default handling runs.
        ActivityResultHelper.onActivityResult(activity, requestCode)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setHasOptionsMenu(true)
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // getInt returns 0 when the key is missing, and 0 also falls into the video branch.
            columnCount = requireArguments().getInt("column-count")
            source = requireArguments().getString("from")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        val view = inflater.inflate(R.layout.fragment_local_video_wallpaper, container, false)
        return view
    }

    override fun onDetach() {
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = view.context
        val activity = requireActivity()
        // When the layout root is not a RecyclerView, no manager, permission request or adapter is
        // set up.
        if (view is RecyclerView) {
            with(view) {
                layoutManager = LinearLayoutManager(context)
                // This assignment is the one that takes effect: a vertical staggered grid with two
                // spans, whatever columnCount is.
                layoutManager = StaggeredGridLayoutManager(2, LinearLayoutManager.VERTICAL)

                // The callback can arrive after a system permission dialog, so the adapters are
                // created only later, inside it.
                XXPermissions.with(context)
                    .permission(
                        permission.READ_MEDIA_AUDIO,
                        permission.READ_MEDIA_VIDEO,
                        permission.READ_MEDIA_IMAGES
                    )
                    .request(object : OnPermissionCallback {
                        override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                            // A partial grant counts as a denial and shows the toast instead of
                            // loading anything.
                            if (allGranted) {

                                // One column lists local videos, more columns list local images
                                if (columnCount <= 1) {

                                    val videoList =
                                        LocalMediaLoader.getInstance().loadVideos(activity)


                                    videoAdapter = ChooseLocalVideoAdapter(
                                        videoList,
                                        activity,
                                        source,
                                        viewModel
                                    )

                                    // this@with is the RecyclerView; a bare this here would refer
                                    // to the callback object.
                                    this@with.adapter = videoAdapter

                                } else {
                                    val imageList = LocalMediaLoader.getInstance().loadImages(activity)

                                    imageAdapter = ChooseLocalImageAdapter(
                                        imageList,
                                        activity,
                                        source,
                                        viewModel
                                    )
                                    this@with.adapter = imageAdapter
                                }
                            } else {
                                ToastUtils.show(
                                    ResourceUtils.getString(R.string.permission_denied)
                                )
                            }
                        }
                    })


            }
        }
    }

    companion object {
        /**
         * Makes newInstance callable from Java as a static method.
         */
        @JvmStatic
        fun newInstance(columnCount: Int, from: String?): LocalVideoWallpaperFragment {
            val fragment = LocalVideoWallpaperFragment()
            val args = Bundle()
            // These keys must match the ones onCreate reads back.
            args.putInt("column-count", columnCount)
            args.putString("from", from)
            fragment.arguments = args
            return fragment
        }


    }
}
