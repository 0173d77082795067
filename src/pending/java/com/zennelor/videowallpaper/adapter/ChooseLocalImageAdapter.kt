/*
 * Shows local image materials as a grid of Glide thumbnails, each cell half the screen width and a
 * third of its height. The caller's from string decides what each cell's text button does. When it
 * equals "upload", the button asks PrePictureViewModel about the file name, then opens the upload
 * editor or shows a prompt. Otherwise it exports the image after a permission request. Tapping
 * elsewhere on the cell opens PrePicAciticity with the same material and from value, and a null
 * item list behaves as an empty one.
 */
package com.zennelor.videowallpaper.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.zennelor.videowallpaper.R
import com.zennelor.videowallpaper.activity.PrePicAciticity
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

/**
 * 本地图片选择列表适配器
 */
class ChooseLocalImageAdapter(
    private val items: List<Material>?,
    private val mActivity: FragmentActivity,
    private val from: String?,
    private val prePictureViewModel: PrePictureViewModel
) :
    RecyclerView.Adapter<ChooseLocalImageAdapter.MyViewHolder>() {

    /**
     * 创建MyViewHolder视图
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.v, parent, false)
        return MyViewHolder(view)
    }

    /**
     * 绑定MyViewHolder数据
     */
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // 设置条目宽高
        val layoutParams = holder.itemView.layoutParams
        // The cell is resized on every bind, before the null check. For example, a 1080 by 2340
        // screen gives cells 540 wide and 780 high, using integer division.
        layoutParams.height = ScreenUtils.getScreenHeight() / 3
        layoutParams.width = ScreenUtils.getScreenWidth() / 2
        holder.itemView.layoutParams = layoutParams

        // With a null list getItemCount reports 0, so RecyclerView does not bind, and this return
        // only guards direct calls.
        items ?: return
        val material = items[position]

        val file = File(material.filePath)

        // The request options are given the same half-width by third-height size as the cell.
        val requestOptions =
            f_2().c().T(ScreenUtils.getScreenWidth() / 2, ScreenUtils.getScreenHeight() / 3)
        Glide.with(mActivity)
            .load(file.absolutePath)
            .apply(requestOptions)
            .transition(j_2.h())
            .into(holder.imageView)

        // Any value other than exactly "upload", null included, gets the r0 label.
        if ("upload" == from) {
            holder.textView.setText(R.string.K0)
        } else {
            holder.textView.setText(R.string.r0)
        }

        holder.textView.setOnClickListener {
            if ("upload" == from) {
                // The first callback receives a result whose first component says whether the name
                // is available. The second receives a message that is shown as a toast.
                prePictureViewModel.loadPicture(
                    name = File(material.filePath).name, ext = "p",
                    {
                        val (available) = it
                        if (available) {
                            startUploadEditor(material)

                        } else {
                            // When the name is not available, a_2 gets the i0 and M0 strings and
                            // two callbacks, and both callbacks hide this cell's text button.
                            val viewAttachedToWindow = a_2.a_3(mActivity).c(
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
                    },
                    {
                        ToastUtils.show(it)
                    }
                )

            } else {
                // Export only runs inside the PermissionHelper callback, and it uses the file's
                // own name as the exported name.
                PermissionHelper.request(mActivity) {
                    MediaUtils.exportImage(file, file.name, mActivity)
                }
            }
        }

        //设置点击事件
        holder.itemView.setOnClickListener {
            // 跳转PrePicAciticity界面
            mActivity.startActivity(Intent(mActivity, PrePicAciticity::class.java).apply {
                // The material is passed whole as an extra, so Material must be Parcelable or
                // Serializable for putExtra to accept it.
                putExtra("path", material)
                putExtra("from", from)
            })
        }
    }

    /**
     * 获取数据集大小
     */
    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    /**
     * 自定义MyViewHolder
     */
    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Both views must exist in the R.layout.v item layout. Otherwise findViewById returns null
         * and these non-null properties throw when the holder is built.
         */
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
     * Opens UploadEditActivity with type "image" and start_type "upload". It is reached only after
     * the view model reports the name as available.
     */
    private fun startUploadEditor(material: Material) {
        val intent = Intent(mActivity, UploadEditActivity::class.java)
        intent.putExtra("path", material)
        intent.putExtra("type", "image")
        intent.putExtra("start_type", "upload")
        mActivity.startActivity(intent)
    }

}
