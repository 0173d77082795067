/*
 * Shows local video materials as a grid of Glide thumbnails loaded directly from each file path.
 * The from string decides the text button's action. For "upload", the button checks the file name
 * with PrePictureViewModel using the "v" tag, then opens the upload editor or shows the
 * unavailable prompt. Otherwise it exports the video after a permission request. Tapping the cell
 * opens PreVideoActivity with the material and from value. The parent context captured when
 * holders are created is shared by every later click and editor launch.
 */
package com.zennelor.videowallpaper.adapter

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.norbelia.total.utils.LogUtils
import com.bumptech.glide.Glide
import com.zennelor.videowallpaper.R
import com.zennelor.videowallpaper.activity.PreVideoActivity
import com.zennelor.videowallpaper.activity.UploadEditActivity
import com.zennelor.videowallpaper.bean.Material
import com.zennelor.videowallpaper.viewmodel.PrePictureViewModel
import h5.j_2
import java.io.File
import lb.a_2
import o5.f_2
import permission.PermissionHelper
import toast.ToastUtils
import util.MediaUtils
import util.ScreenUtils

class ChooseLocalVideoAdapter(
    private val items: List<Material>?,
    private val mActivity: FragmentActivity,
    private val from: String?,
    private val prePictureViewModel: PrePictureViewModel
) :
    RecyclerView.Adapter<ChooseLocalVideoAdapter.MyViewHolder>() {

    /**
     * This is assigned on each onCreateViewHolder call. RecyclerView creates a holder before
     * binding it, so by the time a bound cell is clicked the field has been set.
     */
    private var context: Context? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.v, parent, false)
        context = parent.context
        return MyViewHolder(itemView)
    }

    /**
     * Unlike the image adapter, this bind leaves the item view's size alone; only the image view
     * is sized, in MyViewHolder.
     */
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val layoutParams = holder.itemView.layoutParams
        items ?: return
        val videoModle: Material = items[position]

        val logo = videoModle.logo

        // Logs each bound path at error level under TAG, once per bind.
        Log.e(TAG, "onBindViewHolder: ${videoModle.filePath}")

        // The request is given the cell size of half the screen width by a third of its height.
        // For example, a 720 by 1600 screen gives 360 by 533.
        val requestOptions = f_2()
            .c()
            .e0(true)
            .T(ScreenUtils.getScreenWidth() / 2, ScreenUtils.getScreenHeight() / 3)

        Glide.with(mActivity)
            .load(videoModle.filePath)
            .apply(requestOptions)
            .transition(j_2.h())
            .into(holder.imageView)


        if ("upload" == from) {
            holder.textView.setText(R.string.K0)
        } else {
            holder.textView.setText(R.string.r0)
        }

        holder.textView.setOnClickListener {
            if (from == "upload") {
                // The name sent is only the last segment of filePath. Two videos with the same
                // file name in different folders therefore send the same name.
                prePictureViewModel.loadPicture(
                    File(videoModle.filePath).name, "v",
                    {
                        val (available) = it
                        if (available) {
                            startUploadEditor(videoModle)
                        } else {
                            // This matches the image adapter's unavailable branch: both callbacks
                            // hide this cell's text button.
                            val viewAttachedToWindow = a_2.a_3(mActivity)
                                .c(
                                    mActivity.getString(R.string.i0),
                                    mActivity.getString(R.string.M0),
                                    {
                                        holder.textView.visibility = View.GONE
                                    },
                                    {
                                        holder.textView.visibility = View.GONE
                                    }
                                )

                            viewAttachedToWindow.M = true
                            viewAttachedToWindow.Z()
                        }
                    }, {
                        ToastUtils.show(it)
                    }
                )

            } else {
                PermissionHelper.request(mActivity) {
                    // Unlike the image export, the exported name comes from the material's title,
                    // not the file name.
                    MediaUtils.exportVideo(File(videoModle.filePath), videoModle.title, mActivity)
                }
            }
        }

        holder.itemView.setOnClickListener {
            //点击跳转PreVideoActivity界面
            LogUtils.log(TAG, "mFrom:$from ")
            // This starts through the context captured in onCreateViewHolder rather than
            // mActivity. The extras match what the image adapter sends to PrePicAciticity.
            context!!.startActivity(Intent(context, PreVideoActivity::class.java).apply {
                putExtra(
                    "path",
                    videoModle
                )
                putExtra("from", from)
            })
        }
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageView: ImageView = view.findViewById(R.id.i1)
        val textView: TextView = view.findViewById(R.id.g1)

        init {
            // 设置宽度和高度
            val lp = imageView.layoutParams
            lp.width = ScreenUtils.getScreenWidth() / 2
            lp.height = ScreenUtils.getScreenHeight() / 3
            imageView.layoutParams = lp
        }
    }


    /**
     * Same extras as the image editor launch except that type is "video". The intent is built and
     * started from the captured context.
     */
    private fun startUploadEditor(material: Material) {
        val intent = Intent(context, UploadEditActivity::class.java)
        intent.putExtra("path", material)
        intent.putExtra("type", "video")
        intent.putExtra("start_type", "upload")
        context!!.startActivity(intent)
    }

    companion object {
        /**
         * Tag shared by the Log.e and LogUtils calls in this adapter; its text appears in log
         * output exactly as written.
         */
        private const val TAG = "ChooseLoaclVideoAdapter"
    }

}
